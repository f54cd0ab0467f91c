/*
 * Binds the schedule row layout to eight typed child views plus its RelativeLayout root. Callers
 * get a binding from inflate, which builds the tree from R.layout.item_row_schedule_view and
 * defers to bind, or they call bind on a tree they already hold. bind looks up each child in turn
 * and runs the private constructor only when all are found. On the first absent view it throws
 * instead, so no partly filled binding exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowScheduleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final RelativeLayout itemRowScheduleImgWrapper;

  @NonNull
  public final ImageView itemRowScheduleItemIvCover;

  @NonNull
  public final TextView itemRowSchedulePrgName;

  @NonNull
  public final TextView itemRowScheduleProgrammers;

  @NonNull
  public final RelativeLayout itemRowScheduleSeperator;

  @NonNull
  public final TextView itemRowScheduleStartHour;

  @NonNull
  public final LinearLayout itemRowScheduleTxtsWrapper;

  /**
   * Reached only from bind, after every argument has been checked non-null.
   */
  private ItemRowScheduleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull RelativeLayout itemRowScheduleImgWrapper,
      @NonNull ImageView itemRowScheduleItemIvCover, @NonNull TextView itemRowSchedulePrgName,
      @NonNull TextView itemRowScheduleProgrammers, @NonNull RelativeLayout itemRowScheduleSeperator,
      @NonNull TextView itemRowScheduleStartHour, @NonNull LinearLayout itemRowScheduleTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowScheduleImgWrapper = itemRowScheduleImgWrapper;
    this.itemRowScheduleItemIvCover = itemRowScheduleItemIvCover;
    this.itemRowSchedulePrgName = itemRowSchedulePrgName;
    this.itemRowScheduleProgrammers = itemRowScheduleProgrammers;
    this.itemRowScheduleSeperator = itemRowScheduleSeperator;
    this.itemRowScheduleStartHour = itemRowScheduleStartHour;
    this.itemRowScheduleTxtsWrapper = itemRowScheduleTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowScheduleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is built without a container's layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowScheduleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the call returns the row root, not the parent. The
    // manual addView below performs the attach.
    View root = inflater.inflate(R.layout.item_row_schedule_view, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowScheduleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id at the view being sought. Normal exit is the return at the block's end,
    // so the lines after the block run only when a view is missing.
    missingId: {
      // Order decides which id is reported. With both item_row_schedule_prg_name and
      // item_row_schedule_start_hour absent, the block stops at the fourth lookup, and start_hour
      // is never checked.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_img_wrapper;
      RelativeLayout itemRowScheduleImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_item_iv_cover;
      ImageView itemRowScheduleItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleItemIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_prg_name;
      TextView itemRowSchedulePrgName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSchedulePrgName == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_programmers;
      TextView itemRowScheduleProgrammers = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleProgrammers == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_seperator;
      RelativeLayout itemRowScheduleSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_start_hour;
      TextView itemRowScheduleStartHour = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleStartHour == null) {
        break missingId;
      }

      id = R.id.item_row_schedule_txts_wrapper;
      LinearLayout itemRowScheduleTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleTxtsWrapper == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout root is that type; otherwise a
      // ClassCastException is thrown here.
      return new ItemRowScheduleViewBinding((RelativeLayout) rootView, imageContainer,
          itemRowScheduleImgWrapper, itemRowScheduleItemIvCover, itemRowSchedulePrgName,
          itemRowScheduleProgrammers, itemRowScheduleSeperator, itemRowScheduleStartHour,
          itemRowScheduleTxtsWrapper);
    }
    // Turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
