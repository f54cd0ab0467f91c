/*
 * Binds a layout whose LinearLayout root holds four LinearLayout children, looked up once by id
 * and exposed as final fields. Both inflate overloads parse the layout and hand its root to bind.
 * bind resolves the children in a fixed order and builds the binding only when all four exist;
 * otherwise it throws NullPointerException naming the first missing id. The root itself is reached
 * through getRoot.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class BottomSheetImageChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetImageChooserContainerCancel;

  @NonNull
  public final LinearLayout bottomSheetImageChooserContainerChoosePic;

  @NonNull
  public final LinearLayout bottomSheetImageChooserContainerDeletePic;

  @NonNull
  public final LinearLayout bottomSheetImageChooserContainerTakePic;

  /**
   * Only bind calls this, once every child lookup has produced a non-null view.
   */
  private BottomSheetImageChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetImageChooserContainerCancel,
      @NonNull LinearLayout bottomSheetImageChooserContainerChoosePic,
      @NonNull LinearLayout bottomSheetImageChooserContainerDeletePic,
      @NonNull LinearLayout bottomSheetImageChooserContainerTakePic) {
    this.rootView = rootView;
    this.bottomSheetImageChooserContainerCancel = bottomSheetImageChooserContainerCancel;
    this.bottomSheetImageChooserContainerChoosePic = bottomSheetImageChooserContainerChoosePic;
    this.bottomSheetImageChooserContainerDeletePic = bottomSheetImageChooserContainerDeletePic;
    this.bottomSheetImageChooserContainerTakePic = bottomSheetImageChooserContainerTakePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than View, so callers can use LinearLayout methods on the
    // root without casting.
    return rootView;
  }

  @NonNull
  public static BottomSheetImageChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetImageChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, because bind casts the root to that type.
    View root = inflater.inflate(R.layout.bottom_sheet_image_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetImageChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so a break carries the identifier that failed. If the
    // take-pic container is absent, the message names
    // R.id.bottom_sheet_image_chooser_container_take_pic.
    missingId: {
      id = R.id.bottom_sheet_image_chooser_container_cancel;
      // The result of findChildViewById is assigned to a LinearLayout, so a child with this id
      // that is some other view type causes ClassCastException instead of taking the missing-view
      // path.
      LinearLayout bottomSheetImageChooserContainerCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageChooserContainerCancel == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_image_chooser_container_choose_pic;
      LinearLayout bottomSheetImageChooserContainerChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageChooserContainerChoosePic == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_image_chooser_container_delete_pic;
      LinearLayout bottomSheetImageChooserContainerDeletePic = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageChooserContainerDeletePic == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_image_chooser_container_take_pic;
      LinearLayout bottomSheetImageChooserContainerTakePic = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetImageChooserContainerTakePic == null) {
        break missingId;
      }

      return new BottomSheetImageChooserBinding((LinearLayout) rootView,
          bottomSheetImageChooserContainerCancel, bottomSheetImageChooserContainerChoosePic,
          bottomSheetImageChooserContainerDeletePic, bottomSheetImageChooserContainerTakePic);
    }
    // The message comes from the resource table, so it shows the package and id name rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
