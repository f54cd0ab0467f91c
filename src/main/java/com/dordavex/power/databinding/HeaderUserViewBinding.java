/*
 * Wraps one inflated R.layout.header_user_view tree and exposes its root ConstraintLayout and
 * twelve child views as typed public final fields. Both inflate overloads build the tree and pass
 * it to bind. bind finds each child by ID under the root and hands all of them to the private
 * constructor. The fields are set once and keep pointing at the views found at bind time. If any
 * of the twelve IDs is absent, bind throws rather than return a partly filled binding.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dordavex.power.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and each instance stays
 * tied to a single view tree.
 */
public final class HeaderUserViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows the ViewBinding contract
   * from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout frMyProfileBtnCollectionBox;

  @NonNull
  public final TextView frMyProfileBtnCollectionCount;

  @NonNull
  public final MaterialButton frMyProfileBtnFollowUnfollow;

  @NonNull
  public final LinearLayout frMyProfileBtnFollowersBox;

  @NonNull
  public final TextView frMyProfileBtnFollowersCount;

  @NonNull
  public final LinearLayout frMyProfileBtnFollowingBox;

  @NonNull
  public final TextView frMyProfileBtnFollowingCount;

  @NonNull
  public final LinearLayout frMyProfileBtnMyradarBox;

  @NonNull
  public final CircularImageView frMyProfileIvUserLogo;

  @NonNull
  public final TextView frMyProfileTxtMyradarCount;

  @NonNull
  public final TextView frMyProfileTxtUserName;

  @NonNull
  public final TextView textView3;

  /**
   * Only stores references, because bind has already null-checked every argument and is the only
   * caller.
   */
  private HeaderUserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout frMyProfileBtnCollectionBox,
      @NonNull TextView frMyProfileBtnCollectionCount,
      @NonNull MaterialButton frMyProfileBtnFollowUnfollow,
      @NonNull LinearLayout frMyProfileBtnFollowersBox,
      @NonNull TextView frMyProfileBtnFollowersCount,
      @NonNull LinearLayout frMyProfileBtnFollowingBox,
      @NonNull TextView frMyProfileBtnFollowingCount,
      @NonNull LinearLayout frMyProfileBtnMyradarBox,
      @NonNull CircularImageView frMyProfileIvUserLogo,
      @NonNull TextView frMyProfileTxtMyradarCount, @NonNull TextView frMyProfileTxtUserName,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.frMyProfileBtnCollectionBox = frMyProfileBtnCollectionBox;
    this.frMyProfileBtnCollectionCount = frMyProfileBtnCollectionCount;
    this.frMyProfileBtnFollowUnfollow = frMyProfileBtnFollowUnfollow;
    this.frMyProfileBtnFollowersBox = frMyProfileBtnFollowersBox;
    this.frMyProfileBtnFollowersCount = frMyProfileBtnFollowersCount;
    this.frMyProfileBtnFollowingBox = frMyProfileBtnFollowingBox;
    this.frMyProfileBtnFollowingCount = frMyProfileBtnFollowingCount;
    this.frMyProfileBtnMyradarBox = frMyProfileBtnMyradarBox;
    this.frMyProfileIvUserLogo = frMyProfileIvUserLogo;
    this.frMyProfileTxtMyradarCount = frMyProfileTxtMyradarCount;
    this.frMyProfileTxtUserName = frMyProfileTxtUserName;
    this.textView3 = textView3;
  }

  /**
   * Returns the exact view that bind received, already typed as ConstraintLayout, so callers can
   * place the whole header without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters from, so the root's
   * layout_ attributes are dropped; use the three-argument form when the parent is known.
   */
  @NonNull
  public static HeaderUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly; when
   * false, parent may be null and only supplies layout parameters.
   */
  @NonNull
  public static HeaderUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand, because with true the
    // inflater returns the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.header_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that is already inflated; the argument must be the layout's own root, not
   * one of its children.
   */
  @NonNull
  public static HeaderUserViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id holding the view that
    // was not found; only a complete set reaches the return.
    missingId: {
      id = R.id.fr_my_profile_btn_collection_box;
      LinearLayout frMyProfileBtnCollectionBox = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnCollectionBox == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_collection_count;
      TextView frMyProfileBtnCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnCollectionCount == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_follow_unfollow;
      MaterialButton frMyProfileBtnFollowUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnFollowUnfollow == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_followers_box;
      LinearLayout frMyProfileBtnFollowersBox = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnFollowersBox == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_followers_count;
      TextView frMyProfileBtnFollowersCount = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnFollowersCount == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_following_box;
      LinearLayout frMyProfileBtnFollowingBox = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnFollowingBox == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_following_count;
      TextView frMyProfileBtnFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnFollowingCount == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_btn_myradar_box;
      LinearLayout frMyProfileBtnMyradarBox = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileBtnMyradarBox == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_iv_user_logo;
      CircularImageView frMyProfileIvUserLogo = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileIvUserLogo == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_txt_myradar_count;
      TextView frMyProfileTxtMyradarCount = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileTxtMyradarCount == null) {
        break missingId;
      }

      id = R.id.fr_my_profile_txt_user_name;
      TextView frMyProfileTxtUserName = ViewBindings.findChildViewById(rootView, id);
      if (frMyProfileTxtUserName == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new HeaderUserViewBinding((ConstraintLayout) rootView, frMyProfileBtnCollectionBox,
          frMyProfileBtnCollectionCount, frMyProfileBtnFollowUnfollow, frMyProfileBtnFollowersBox,
          frMyProfileBtnFollowersCount, frMyProfileBtnFollowingBox, frMyProfileBtnFollowingCount,
          frMyProfileBtnMyradarBox, frMyProfileIvUserLogo, frMyProfileTxtMyradarCount,
          frMyProfileTxtUserName, textView3);
    }
    // Example: if the follow/unfollow button and textView3 are both absent, the search stops at
    // the third ID. The message then carries the full resource name for
    // fr_my_profile_btn_follow_unfollow, and textView3 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
