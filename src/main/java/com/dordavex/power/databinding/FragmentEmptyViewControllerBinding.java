/*
 * View binding for a layout whose root is a FrameLayout; the same view is exposed as both the root
 * and frEmptyViewContainer, so bind looks up no children and just casts. Inflation never attaches
 * directly; the root is added to the parent afterwards only when asked.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordavex.power.R;

public final class FragmentEmptyViewControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frEmptyViewContainer;

  private FragmentEmptyViewControllerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frEmptyViewContainer) {
    this.rootView = rootView;
    this.frEmptyViewContainer = frEmptyViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyViewControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyViewControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view below, so a null parent with attachToParent
    // true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_empty_view_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyViewControllerBinding bind(@NonNull View rootView) {
    // Rejects a null view with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout frEmptyViewContainer = (FrameLayout) rootView;

    return new FragmentEmptyViewControllerBinding((FrameLayout) rootView, frEmptyViewContainer);
  }
}
