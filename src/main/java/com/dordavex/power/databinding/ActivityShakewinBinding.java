/*
 * Wraps the shakewin layout: a ConstraintLayout root with a toolbar, its bottom border frame, a
 * back button, a title text and a response text, each exposed as a final field. Both inflate
 * methods end in bind. bind looks the five views up in a fixed order and refuses to build the
 * object if any is missing, so every field of a returned binding refers to a found view.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ActivityShakewinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton acMainBtnBack;

  @NonNull
  public final TextView acMainTxtTitle;

  @NonNull
  public final TextView acShakewinTxtResponse;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarBottomBorder;

  private ActivityShakewinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acMainBtnBack, @NonNull TextView acMainTxtTitle,
      @NonNull TextView acShakewinTxtResponse, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarBottomBorder) {
    this.rootView = rootView;
    this.acMainBtnBack = acMainBtnBack;
    this.acMainTxtTitle = acMainTxtTitle;
    this.acShakewinTxtResponse = acShakewinTxtResponse;
    this.toolbar = toolbar;
    this.toolbarBottomBorder = toolbarBottomBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShakewinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShakewinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attachToParent true adds the root by hand, which needs a
    // non-null parent. The single-argument inflate passes null and false, so it returns a detached
    // root.
    View root = inflater.inflate(R.layout.activity_shakewin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShakewinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run back button, title, response text, toolbar, then border; the first that
      // returns null stops the block with id still set to that view.
      id = R.id.ac_main_btn_back;
      ImageButton acMainBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (acMainBtnBack == null) {
        break missingId;
      }

      id = R.id.ac_main_txt_title;
      TextView acMainTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMainTxtTitle == null) {
        break missingId;
      }

      id = R.id.ac_shakewin_txt_response;
      TextView acShakewinTxtResponse = ViewBindings.findChildViewById(rootView, id);
      if (acShakewinTxtResponse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_border;
      FrameLayout toolbarBottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomBorder == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, since it is cast here once all five views are found.
      return new ActivityShakewinBinding((ConstraintLayout) rootView, acMainBtnBack, acMainTxtTitle,
          acShakewinTxtResponse, toolbar, toolbarBottomBorder);
    }
    // getResourceName turns the failing id into its full resource name for the message; when only
    // the toolbar is missing, the message names R.id.toolbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
