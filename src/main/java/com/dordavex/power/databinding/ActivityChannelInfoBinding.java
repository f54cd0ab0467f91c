/*
 * Holds direct references to the views of the channel info screen layout, so callers can skip
 * repeated ID lookups. The static inflate methods build the layout and pass its root to bind. bind
 * finds each required child by ID, wraps the included slider container in its own binding, and
 * builds the instance through the private constructor. If any required view is absent, bind throws
 * instead of returning a partial binding, so every public field is non-null once an instance
 * exists.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dordavex.power.R;

public final class ActivityChannelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acChannelInfoBtnClose;

  @NonNull
  public final ImageButton acChannelInfoBtnShare;

  @NonNull
  public final FrameLayout acChannelInfoContainer;

  @NonNull
  public final ImageView acChannelInfoIvChannelLogo;

  @NonNull
  public final RecyclerView acChannelInfoRv;

  @NonNull
  public final CardView acChannelInfoSocialContainer;

  @NonNull
  public final LinearLayoutCompat acChannelInfoSocialContainerLinearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Binding of the included slider row rather than a plain view; its own fields reach the views
   * inside that row.
   */
  @NonNull
  public final ItemRowSliderContainerBinding sliderContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found.
   */
  private ActivityChannelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acChannelInfoBtnClose, @NonNull ImageButton acChannelInfoBtnShare,
      @NonNull FrameLayout acChannelInfoContainer, @NonNull ImageView acChannelInfoIvChannelLogo,
      @NonNull RecyclerView acChannelInfoRv, @NonNull CardView acChannelInfoSocialContainer,
      @NonNull LinearLayoutCompat acChannelInfoSocialContainerLinearLayout,
      @NonNull FrameLayout frameLayout, @NonNull ItemRowSliderContainerBinding sliderContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.acChannelInfoBtnClose = acChannelInfoBtnClose;
    this.acChannelInfoBtnShare = acChannelInfoBtnShare;
    this.acChannelInfoContainer = acChannelInfoContainer;
    this.acChannelInfoIvChannelLogo = acChannelInfoIvChannelLogo;
    this.acChannelInfoRv = acChannelInfoRv;
    this.acChannelInfoSocialContainer = acChannelInfoSocialContainer;
    this.acChannelInfoSocialContainerLinearLayout = acChannelInfoSocialContainerLinearLayout;
    this.frameLayout = frameLayout;
    this.sliderContainer = sliderContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_* attributes are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachment is requested, so this call always returns the layout's own
    // root; with true it would return the parent. The parent still supplies layout params, and the
    // view is added by hand below.
    View root = inflater.inflate(R.layout.activity_channel_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelInfoBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so that after a break the error message names the view
    // that was not found.
    int id;
    // Each failed lookup breaks out to the throw below; passing every check ends in the return, so
    // the block never completes normally.
    missingId: {
      id = R.id.ac_channel_info_btn_close;
      // findChildViewById searches the root's descendants for the ID. The order of these checks
      // decides which ID is reported when several are absent: with both the close button and the
      // toolbar gone, the close button's ID is named.
      MaterialButton acChannelInfoBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoBtnClose == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_btn_share;
      ImageButton acChannelInfoBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoBtnShare == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_container;
      FrameLayout acChannelInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoContainer == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_iv_channel_logo;
      ImageView acChannelInfoIvChannelLogo = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoIvChannelLogo == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_rv;
      RecyclerView acChannelInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoRv == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_social_container;
      CardView acChannelInfoSocialContainer = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoSocialContainer == null) {
        break missingId;
      }

      id = R.id.ac_channel_info_social_container_linear_layout;
      LinearLayoutCompat acChannelInfoSocialContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (acChannelInfoSocialContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      // Found as a plain View because it is the root of an included layout;
      // ItemRowSliderContainerBinding.bind then resolves the views inside it.
      View sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }
      ItemRowSliderContainerBinding binding_sliderContainer = ItemRowSliderContainerBinding.bind(sliderContainer);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of another type
      // would raise ClassCastException here.
      return new ActivityChannelInfoBinding((ConstraintLayout) rootView, acChannelInfoBtnClose,
          acChannelInfoBtnShare, acChannelInfoContainer, acChannelInfoIvChannelLogo,
          acChannelInfoRv, acChannelInfoSocialContainer, acChannelInfoSocialContainerLinearLayout,
          frameLayout, binding_sliderContainer, toolbar);
    }
    // This line is reached only through a break. getResourceName yields the package-qualified
    // form, for example "com.dordavex.power:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view surfaces at bind time rather than later,
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
