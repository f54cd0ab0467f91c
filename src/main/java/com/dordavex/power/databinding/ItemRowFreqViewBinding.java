/*
 * Binds the item_row_freq_view row, a RelativeLayout root holding a LinearLayout, two TextViews
 * and a second RelativeLayout. inflate creates the row and hands it to bind, which resolves the
 * four ids in order and returns a binding only when all of them are present.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowFreqViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This id is shared with the channel list row, where it is a RelativeLayout. Here the view must
   * be a LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemRowChannelImgWrapper;

  @NonNull
  public final TextView itemRowFreqViewFreqNumber;

  @NonNull
  public final TextView itemRowFreqViewName;

  @NonNull
  public final RelativeLayout itemRowFreqViewSeperator;

  private ItemRowFreqViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemRowChannelImgWrapper,
      @NonNull TextView itemRowFreqViewFreqNumber, @NonNull TextView itemRowFreqViewName,
      @NonNull RelativeLayout itemRowFreqViewSeperator) {
    this.rootView = rootView;
    this.itemRowChannelImgWrapper = itemRowChannelImgWrapper;
    this.itemRowFreqViewFreqNumber = itemRowFreqViewFreqNumber;
    this.itemRowFreqViewName = itemRowFreqViewName;
    this.itemRowFreqViewSeperator = itemRowFreqViewSeperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFreqViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams until some
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFreqViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here, and attaching is done below so that root remains
    // the row that bind expects.
    View root = inflater.inflate(R.layout.item_row_freq_view, parent, false);
    if (attachToParent) {
      // Setting attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFreqViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // For a layout that lacks only the name TextView, the first two lookups pass, the third breaks
    // out, and the exception names item_row_freq_view_name.
    missingId: {
      id = R.id.item_row_channel_img_wrapper;
      LinearLayout itemRowChannelImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_freq_view_freq_number;
      TextView itemRowFreqViewFreqNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFreqViewFreqNumber == null) {
        break missingId;
      }

      id = R.id.item_row_freq_view_name;
      TextView itemRowFreqViewName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFreqViewName == null) {
        break missingId;
      }

      id = R.id.item_row_freq_view_seperator;
      RelativeLayout itemRowFreqViewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFreqViewSeperator == null) {
        break missingId;
      }

      // All four views were found, and the root must be a RelativeLayout for this cast to succeed.
      return new ItemRowFreqViewBinding((RelativeLayout) rootView, itemRowChannelImgWrapper,
          itemRowFreqViewFreqNumber, itemRowFreqViewName, itemRowFreqViewSeperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
