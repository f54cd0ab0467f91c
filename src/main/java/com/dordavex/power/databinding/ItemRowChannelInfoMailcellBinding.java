/*
 * Maps the item_row_channel_info_mailcell layout, an image and one text view under a
 * RelativeLayout root, onto typed fields. Either inflate overload creates the layout and passes
 * its root to bind. bind finds both children by id and returns the object, or throws and names the
 * first id it could not find.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowChannelInfoMailcellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowMailcellIv;

  /**
   * The only text field in this layout, held as a TextView; a view of another type under this id
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView itemRowMailcellTvContent;

  private ItemRowChannelInfoMailcellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowMailcellIv, @NonNull TextView itemRowMailcellTvContent) {
    this.rootView = rootView;
    this.itemRowMailcellIv = itemRowMailcellIv;
    this.itemRowMailcellTvContent = itemRowMailcellTvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoMailcellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelInfoMailcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs. When attachToParent
    // is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_row_channel_info_mailcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoMailcellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set, so the code after it can say
    // which view was absent.
    missingId: {
      id = R.id.item_row_mailcell_iv;
      ImageView itemRowMailcellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMailcellIv == null) {
        break missingId;
      }

      id = R.id.item_row_mailcell_tv_content;
      TextView itemRowMailcellTvContent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowMailcellTvContent == null) {
        break missingId;
      }

      // Builds the object only after both lookups succeed, so neither field is ever null.
      return new ItemRowChannelInfoMailcellBinding((RelativeLayout) rootView, itemRowMailcellIv,
          itemRowMailcellTvContent);
    }
    // Example: if item_row_mailcell_tv_content is missing, id holds that id and the message
    // carries its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
