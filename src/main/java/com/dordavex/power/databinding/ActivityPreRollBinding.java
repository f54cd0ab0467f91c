/*
 * Wraps the inflated pre-roll layout in an object with one typed field per view: a
 * ConstraintLayout root holding a close ImageButton and a WebView. Callers either inflate through
 * one of the two inflate methods, which both end in bind, or pass an existing root to bind
 * directly. bind throws when either view is absent, so a returned binding always holds both views.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class ActivityPreRollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton acPreRollBtnClose;

  @NonNull
  public final WebView acPreRollWv;

  private ActivityPreRollBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acPreRollBtnClose, @NonNull WebView acPreRollWv) {
    this.rootView = rootView;
    this.acPreRollBtnClose = acPreRollBtnClose;
    this.acPreRollWv = acPreRollWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind runs on the bare root; when attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pre_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreRollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ac_pre_roll_btn_close;
      ImageButton acPreRollBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (acPreRollBtnClose == null) {
        break missingId;
      }

      id = R.id.ac_pre_roll_wv;
      WebView acPreRollWv = ViewBindings.findChildViewById(rootView, id);
      if (acPreRollWv == null) {
        break missingId;
      }

      // The root itself is cast, so bind fails with a ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ActivityPreRollBinding((ConstraintLayout) rootView, acPreRollBtnClose, acPreRollWv);
    }
    // id still holds the first lookup that failed, so the message names that view's resource; if
    // both views are missing, it names the close button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
