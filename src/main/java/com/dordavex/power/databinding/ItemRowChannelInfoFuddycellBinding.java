/*
 * Maps the item_row_channel_info_fuddycell layout, a RelativeLayout root with one image and two
 * text views, onto typed fields. inflate creates the layout and passes its root to bind. bind
 * looks up the three ids in order and either builds the object or throws, naming the first id it
 * could not find.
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

public final class ItemRowChannelInfoFuddycellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemRowFuddycellIv;

  @NonNull
  public final TextView itemRowFuddycellTxtcontent;

  @NonNull
  public final TextView itemRowFuddycellTxtsubcontent;

  /**
   * Private; only bind calls it, after all three lookups have succeeded.
   */
  private ItemRowChannelInfoFuddycellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemRowFuddycellIv, @NonNull TextView itemRowFuddycellTxtcontent,
      @NonNull TextView itemRowFuddycellTxtsubcontent) {
    this.rootView = rootView;
    this.itemRowFuddycellIv = itemRowFuddycellIv;
    this.itemRowFuddycellTxtcontent = itemRowFuddycellTxtcontent;
    this.itemRowFuddycellTxtsubcontent = itemRowFuddycellTxtsubcontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelInfoFuddycellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called directly.
   * Inflating with false keeps the returned view the layout root rather than parent.
   */
  @NonNull
  public static ItemRowChannelInfoFuddycellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_channel_info_fuddycell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelInfoFuddycellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the shared error path below, with id left at the id that failed.
    missingId: {
      id = R.id.item_row_fuddycell_iv;
      ImageView itemRowFuddycellIv = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFuddycellIv == null) {
        break missingId;
      }

      id = R.id.item_row_fuddycell_txtcontent;
      TextView itemRowFuddycellTxtcontent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFuddycellTxtcontent == null) {
        break missingId;
      }

      id = R.id.item_row_fuddycell_txtsubcontent;
      TextView itemRowFuddycellTxtsubcontent = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFuddycellTxtsubcontent == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout root is another
      // type.
      return new ItemRowChannelInfoFuddycellBinding((RelativeLayout) rootView, itemRowFuddycellIv,
          itemRowFuddycellTxtcontent, itemRowFuddycellTxtsubcontent);
    }
    // Example: if item_row_fuddycell_txtcontent is missing, the image lookup succeeds, the
    // subcontent lookup is skipped, and the message names the txtcontent id in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
