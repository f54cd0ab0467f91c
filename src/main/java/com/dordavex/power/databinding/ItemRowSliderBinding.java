/*
 * Binds one slider page layout: a RelativeLayout root holding two CardViews, an ImageView, a
 * TextView and a LinearLayout wrapper. inflate builds the tree from R.layout.item_row_slider and
 * hands it to bind. bind finds each child by id in a fixed order and calls the private constructor
 * only once all five are present. On the first miss it throws with that view's resource name, so a
 * returned binding never has a null field.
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

public final class ItemRowSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView rowViewPagerSliderCardivewPlayingNowContainer;

  @NonNull
  public final CardView rowViewPagerSliderIvContainer;

  @NonNull
  public final ImageView rowViewPagerSliderIvImage;

  @NonNull
  public final TextView rowViewPagerSliderTxtPlayingNow;

  @NonNull
  public final LinearLayout sliderMainWrapper;

  /**
   * Private; bind is the only caller and has already checked every argument.
   */
  private ItemRowSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView rowViewPagerSliderCardivewPlayingNowContainer,
      @NonNull CardView rowViewPagerSliderIvContainer,
      @NonNull ImageView rowViewPagerSliderIvImage,
      @NonNull TextView rowViewPagerSliderTxtPlayingNow,
      @NonNull LinearLayout sliderMainWrapper) {
    this.rootView = rootView;
    this.rowViewPagerSliderCardivewPlayingNowContainer = rowViewPagerSliderCardivewPlayingNowContainer;
    this.rowViewPagerSliderIvContainer = rowViewPagerSliderIvContainer;
    this.rowViewPagerSliderIvImage = rowViewPagerSliderIvImage;
    this.rowViewPagerSliderTxtPlayingNow = rowViewPagerSliderTxtPlayingNow;
    this.sliderMainWrapper = sliderMainWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips any parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the slider row itself. Attaching happens via addView
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_row_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSliderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves id at the failed lookup and skips the return, so the code after the block is
    // the error path only.
    missingId: {
      // This is the first lookup, so a layout missing this id and any later one reports this one.
      id = R.id.row_view_pager_slider_cardivew_playing_now_container;
      CardView rowViewPagerSliderCardivewPlayingNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowViewPagerSliderCardivewPlayingNowContainer == null) {
        break missingId;
      }

      id = R.id.row_view_pager_slider_iv_container;
      CardView rowViewPagerSliderIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowViewPagerSliderIvContainer == null) {
        break missingId;
      }

      id = R.id.row_view_pager_slider_iv_image;
      ImageView rowViewPagerSliderIvImage = ViewBindings.findChildViewById(rootView, id);
      if (rowViewPagerSliderIvImage == null) {
        break missingId;
      }

      id = R.id.row_view_pager_slider_txt_playing_now;
      TextView rowViewPagerSliderTxtPlayingNow = ViewBindings.findChildViewById(rootView, id);
      if (rowViewPagerSliderTxtPlayingNow == null) {
        break missingId;
      }

      id = R.id.sliderMainWrapper;
      LinearLayout sliderMainWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sliderMainWrapper == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; otherwise ClassCastException is thrown
      // after all lookups pass.
      return new ItemRowSliderBinding((RelativeLayout) rootView,
          rowViewPagerSliderCardivewPlayingNowContainer, rowViewPagerSliderIvContainer,
          rowViewPagerSliderIvImage, rowViewPagerSliderTxtPlayingNow, sliderMainWrapper);
    }
    // Gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
