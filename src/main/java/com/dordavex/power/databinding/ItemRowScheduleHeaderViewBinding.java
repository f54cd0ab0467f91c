/*
 * Binds the schedule header row layout, whose one required child is a TextView, to typed fields.
 * inflate builds the tree, and bind checks that the child exists before the private constructor
 * stores both references, so a built binding never holds a null view.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ItemRowScheduleHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRowScheduleHeaderTxt;

  private ItemRowScheduleHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRowScheduleHeaderTxt) {
    this.rootView = rootView;
    this.itemRowScheduleHeaderTxt = itemRowScheduleHeaderTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowScheduleHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowScheduleHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the row even when attaching is
    // requested; the parent only lends layout params.
    View root = inflater.inflate(R.layout.item_row_schedule_header_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowScheduleHeaderViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // There is only one lookup here, so any failure names item_row_schedule_header_txt.
    missingId: {
      id = R.id.item_row_schedule_header_txt;
      TextView itemRowScheduleHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemRowScheduleHeaderTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ItemRowScheduleHeaderViewBinding((LinearLayout) rootView,
          itemRowScheduleHeaderTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
