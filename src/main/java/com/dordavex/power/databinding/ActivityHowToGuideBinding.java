/*
 * Holds direct references to the how-to guide layout's skip button, ViewPager2 and dots indicator
 * under a FrameLayout root. inflate builds the view from the layout resource and passes it to
 * bind, which looks up each child by id and throws if any of them is absent, so any instance it
 * returns has all three views.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.dordavex.power.R;

public final class ActivityHowToGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton acHowToGuideSkip;

  @NonNull
  public final ViewPager2 acHowToGuideViewpager;

  @NonNull
  public final DotsIndicator acHowToGuideViewpagerDots;

  private ActivityHowToGuideBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton acHowToGuideSkip, @NonNull ViewPager2 acHowToGuideViewpager,
      @NonNull DotsIndicator acHowToGuideViewpagerDots) {
    this.rootView = rootView;
    this.acHowToGuideSkip = acHowToGuideSkip;
    this.acHowToGuideViewpager = acHowToGuideViewpager;
    this.acHowToGuideViewpagerDots = acHowToGuideViewpagerDots;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowToGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowToGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, and the view is then added by hand when asked; the parent is used only to build
    // layout params.
    View root = inflater.inflate(R.layout.activity_how_to_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowToGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves id
    // holding the first view that was not found, and the error message names that view's resource.
    missingId: {
      id = R.id.ac_how_to_guide_skip;
      MaterialButton acHowToGuideSkip = ViewBindings.findChildViewById(rootView, id);
      if (acHowToGuideSkip == null) {
        break missingId;
      }

      id = R.id.ac_how_to_guide_viewpager;
      ViewPager2 acHowToGuideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (acHowToGuideViewpager == null) {
        break missingId;
      }

      id = R.id.ac_how_to_guide_viewpager_dots;
      DotsIndicator acHowToGuideViewpagerDots = ViewBindings.findChildViewById(rootView, id);
      if (acHowToGuideViewpagerDots == null) {
        break missingId;
      }

      // The given root must be a FrameLayout; a root of any other type fails this cast.
      return new ActivityHowToGuideBinding((FrameLayout) rootView, acHowToGuideSkip,
          acHowToGuideViewpager, acHowToGuideViewpagerDots);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
