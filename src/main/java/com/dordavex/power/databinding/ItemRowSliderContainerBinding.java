/*
 * Binds the slider container layout, a RelativeLayout root with a DotsIndicator and a ViewPager2.
 * inflate creates the tree and bind finds both children by id. bind throws with the resource name
 * of the first child that is absent, so a built binding holds both views.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.dordavex.power.R;

public final class ItemRowSliderContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final ViewPager2 sliderContainerViewPager;

  private ItemRowSliderContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull ViewPager2 sliderContainerViewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.sliderContainerViewPager = sliderContainerViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSliderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSliderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the container root rather than the parent. addView
    // below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_slider_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSliderContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failed lookup. The return inside the block means the lines after it
    // run only when a view is missing.
    missingId: {
      // Checked first, so if both children are absent the message names dots_indicator.
      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.slider_container_view_pager;
      ViewPager2 sliderContainerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainerViewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ItemRowSliderContainerBinding((RelativeLayout) rootView, dotsIndicator,
          sliderContainerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
