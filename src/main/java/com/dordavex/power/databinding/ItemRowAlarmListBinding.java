/*
 * Holds typed references to six child views of R.layout.item_row_alarm_list and its root
 * RelativeLayout. Either inflate overload creates the tree and calls bind. bind looks up each ID
 * in a fixed order and builds the binding only when all six are found.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

/**
 * The constructor is private, so inflate and bind are the only ways to get an instance.
 */
public final class ItemRowAlarmListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemRowAlarmChannelName;

  @NonNull
  public final TextView itemRowAlarmRepeatStatus;

  @NonNull
  public final RelativeLayout itemRowAlarmSeperator;

  @NonNull
  public final TextView itemRowAlarmTime;

  @NonNull
  public final LinearLayout itemRowAlarmWrapper;

  @NonNull
  public final SwitchCompat itemRowSwitchAlarmStatus;

  /**
   * Trusts bind, its only caller, to pass six non-null views.
   */
  private ItemRowAlarmListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemRowAlarmChannelName, @NonNull TextView itemRowAlarmRepeatStatus,
      @NonNull RelativeLayout itemRowAlarmSeperator, @NonNull TextView itemRowAlarmTime,
      @NonNull LinearLayout itemRowAlarmWrapper,
      @NonNull SwitchCompat itemRowSwitchAlarmStatus) {
    this.rootView = rootView;
    this.itemRowAlarmChannelName = itemRowAlarmChannelName;
    this.itemRowAlarmRepeatStatus = itemRowAlarmRepeatStatus;
    this.itemRowAlarmSeperator = itemRowAlarmSeperator;
    this.itemRowAlarmTime = itemRowAlarmTime;
    this.itemRowAlarmWrapper = itemRowAlarmWrapper;
    this.itemRowSwitchAlarmStatus = itemRowSwitchAlarmStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters declared on the row root are not applied.
   */
  @NonNull
  public static ItemRowAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws, because parent.addView is called directly.
   */
  @NonNull
  public static ItemRowAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root that bind expects; the manual addView
    // gives the same attachment.
    View root = inflater.inflate(R.layout.item_row_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of the row; child IDs are searched only beneath it.
   */
  @NonNull
  public static ItemRowAlarmListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each lookup, so after a break it holds the first ID in this order that
    // was not found.
    missingId: {
      id = R.id.item_row_alarm_channel_name;
      TextView itemRowAlarmChannelName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAlarmChannelName == null) {
        break missingId;
      }

      id = R.id.item_row_alarm_repeat_status;
      TextView itemRowAlarmRepeatStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAlarmRepeatStatus == null) {
        break missingId;
      }

      id = R.id.item_row_alarm_seperator;
      RelativeLayout itemRowAlarmSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAlarmSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_alarm_time;
      TextView itemRowAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAlarmTime == null) {
        break missingId;
      }

      id = R.id.item_row_alarm_wrapper;
      LinearLayout itemRowAlarmWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAlarmWrapper == null) {
        break missingId;
      }

      // Checked last, so a missing switch is reported only when the other five views are present.
      id = R.id.item_row_switch_alarm_status;
      SwitchCompat itemRowSwitchAlarmStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSwitchAlarmStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a RelativeLayout.
      return new ItemRowAlarmListBinding((RelativeLayout) rootView, itemRowAlarmChannelName,
          itemRowAlarmRepeatStatus, itemRowAlarmSeperator, itemRowAlarmTime, itemRowAlarmWrapper,
          itemRowSwitchAlarmStatus);
    }
    // Example: if the repeat-status text is missing, the search stops at the second ID, and the
    // message names item_row_alarm_repeat_status in its full resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
