/*
 * Binds the activity_app_link layout, which has no child views to look up, so the binding holds
 * only its ConstraintLayout root. The inflate overloads follow the usual path of inflating
 * detached, adding to the parent only when asked, and then calling bind.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dordavex.power.R;

@SuppressWarnings("unused")
public final class ActivityAppLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAppLinkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLinkBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root. The cast alone would let null
    // through and produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAppLinkBinding((ConstraintLayout) rootView);
  }
}
