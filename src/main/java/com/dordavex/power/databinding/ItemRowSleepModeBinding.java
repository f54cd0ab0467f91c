/*
 * Binds the sleep-mode row layout to its LinearLayout root and three child views. Both inflate
 * overloads create the tree from R.layout.item_row_sleep_mode and pass it to bind. bind checks
 * each child before the private constructor stores them, so every field of a built binding is
 * non-null.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowSleepModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.item_row_powermoji_seperator, the same id name used in the powermoji list row
   * binding, so this field's name follows that id.
   */
  @NonNull
  public final RelativeLayout itemRowPowermojiSeperator;

  @NonNull
  public final ImageView itemRowSleepModeImgChecked;

  @NonNull
  public final TextView itemRowSleepModeTxtTime;

  private ItemRowSleepModeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemRowPowermojiSeperator,
      @NonNull ImageView itemRowSleepModeImgChecked, @NonNull TextView itemRowSleepModeTxtTime) {
    this.rootView = rootView;
    this.itemRowPowermojiSeperator = itemRowPowermojiSeperator;
    this.itemRowSleepModeImgChecked = itemRowSleepModeImgChecked;
    this.itemRowSleepModeTxtTime = itemRowSleepModeTxtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSleepModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is left detached and its layout params are not built
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSleepModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_sleep_mode, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSleepModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break carries id out of the block to the error path. Because of the return at the
    // block's end, that path runs only when a view is missing.
    missingId: {
      id = R.id.item_row_powermoji_seperator;
      RelativeLayout itemRowPowermojiSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_sleep_mode_img_checked;
      ImageView itemRowSleepModeImgChecked = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSleepModeImgChecked == null) {
        break missingId;
      }

      id = R.id.item_row_sleep_mode_txt_time;
      TextView itemRowSleepModeTxtTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSleepModeTxtTime == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new ItemRowSleepModeBinding((LinearLayout) rootView, itemRowPowermojiSeperator,
          itemRowSleepModeImgChecked, itemRowSleepModeTxtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
