/*
 * Wraps one inflated powermoji row and hands out typed references to its ten named child views.
 * The inflate overloads build the tree from R.layout.item_row_powermoji_list and pass its root to
 * bind, which finds each child by id and only then runs the private constructor. A binding is thus
 * either complete, with every public field non-null, or never created. The final fields keep these
 * references fixed for the object's life.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowPowermojiListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which meets the ViewBinding contract with the concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageButton itemRowPowermojiBtnMore;

  @NonNull
  public final ImageButton itemRowPowermojiBtnPlayPause;

  @NonNull
  public final ProgressBar itemRowPowermojiDownload;

  @NonNull
  public final TextView itemRowPowermojiDuration;

  @NonNull
  public final RelativeLayout itemRowPowermojiImgWrapper;

  @NonNull
  public final ImageView itemRowPowermojiItemIvCover;

  @NonNull
  public final TextView itemRowPowermojiName;

  @NonNull
  public final RelativeLayout itemRowPowermojiSeperator;

  @NonNull
  public final LinearLayout itemRowPowermojiTxtsWrapper;

  /**
   * Private, so instances come only from bind, after each view has been checked non-null.
   */
  private ItemRowPowermojiListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageButton itemRowPowermojiBtnMore,
      @NonNull ImageButton itemRowPowermojiBtnPlayPause, @NonNull ProgressBar itemRowPowermojiDownload,
      @NonNull TextView itemRowPowermojiDuration, @NonNull RelativeLayout itemRowPowermojiImgWrapper,
      @NonNull ImageView itemRowPowermojiItemIvCover, @NonNull TextView itemRowPowermojiName,
      @NonNull RelativeLayout itemRowPowermojiSeperator,
      @NonNull LinearLayout itemRowPowermojiTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowPowermojiBtnMore = itemRowPowermojiBtnMore;
    this.itemRowPowermojiBtnPlayPause = itemRowPowermojiBtnPlayPause;
    this.itemRowPowermojiDownload = itemRowPowermojiDownload;
    this.itemRowPowermojiDuration = itemRowPowermojiDuration;
    this.itemRowPowermojiImgWrapper = itemRowPowermojiImgWrapper;
    this.itemRowPowermojiItemIvCover = itemRowPowermojiItemIvCover;
    this.itemRowPowermojiName = itemRowPowermojiName;
    this.itemRowPowermojiSeperator = itemRowPowermojiSeperator;
    this.itemRowPowermojiTxtsWrapper = itemRowPowermojiTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowPowermojiListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout params are not built from a container and
    // the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowPowermojiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row itself rather than the parent.
    // A given parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_row_powermoji_list, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowPowermojiListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id holding the view being sought and skips the return at the block's end,
    // so the lines after the block run only when a view is missing.
    missingId: {
      // Lookups run in this fixed order, and the first absent view is the one named. If the layout
      // lacks item_row_powermoji_duration, four lookups succeed, id holds
      // R.id.item_row_powermoji_duration at the break, and the message ends with that name.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_btn_more;
      ImageButton itemRowPowermojiBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiBtnMore == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_btn_play_pause;
      ImageButton itemRowPowermojiBtnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_download;
      ProgressBar itemRowPowermojiDownload = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiDownload == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_duration;
      TextView itemRowPowermojiDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiDuration == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_img_wrapper;
      RelativeLayout itemRowPowermojiImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_item_iv_cover;
      ImageView itemRowPowermojiItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiItemIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_name;
      TextView itemRowPowermojiName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiName == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_seperator;
      RelativeLayout itemRowPowermojiSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_powermoji_txts_wrapper;
      LinearLayout itemRowPowermojiTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPowermojiTxtsWrapper == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type throws ClassCastException here,
      // after all lookups have passed.
      return new ItemRowPowermojiListBinding((RelativeLayout) rootView, imageContainer,
          itemRowPowermojiBtnMore, itemRowPowermojiBtnPlayPause, itemRowPowermojiDownload,
          itemRowPowermojiDuration, itemRowPowermojiImgWrapper, itemRowPowermojiItemIvCover,
          itemRowPowermojiName, itemRowPowermojiSeperator, itemRowPowermojiTxtsWrapper);
    }
    // getResourceName yields the full package:type/entry form, so the message names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
