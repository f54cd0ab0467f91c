/*
 * Inflates or wraps the item_row_user_list layout and exposes its root RelativeLayout and five
 * child views as final fields. Both inflate overloads create the tree and pass it to bind, the
 * only caller of the private constructor. bind resolves the children one at a time in a fixed
 * order and stops at the first missing one, so a binding is returned only when all five were
 * found.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dordavex.power.R;

public final class ItemRowUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton itemRowUserListBtnFollowUnfollow;

  @NonNull
  public final CircularImageView itemRowUserListIvUser;

  @NonNull
  public final RelativeLayout itemRowUserListIvWrapper;

  @NonNull
  public final RelativeLayout itemRowUserListSeperator;

  @NonNull
  public final TextView itemRowUserListTxtUsername;

  private ItemRowUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton itemRowUserListBtnFollowUnfollow,
      @NonNull CircularImageView itemRowUserListIvUser,
      @NonNull RelativeLayout itemRowUserListIvWrapper,
      @NonNull RelativeLayout itemRowUserListSeperator,
      @NonNull TextView itemRowUserListTxtUsername) {
    this.rootView = rootView;
    this.itemRowUserListBtnFollowUnfollow = itemRowUserListBtnFollowUnfollow;
    this.itemRowUserListIvUser = itemRowUserListIvUser;
    this.itemRowUserListIvWrapper = itemRowUserListIvWrapper;
    this.itemRowUserListSeperator = itemRowUserListSeperator;
    this.itemRowUserListTxtUsername = itemRowUserListTxtUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the inflated root
    // gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout parameters, and the optional
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_row_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowUserListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it names the view that failed; if both the
    // button and the username text are absent, the button's ID is reported because it is checked
    // first.
    missingId: {
      id = R.id.item_row_user_list_btn_follow_unfollow;
      MaterialButton itemRowUserListBtnFollowUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (itemRowUserListBtnFollowUnfollow == null) {
        break missingId;
      }

      id = R.id.item_row_user_list_iv_user;
      CircularImageView itemRowUserListIvUser = ViewBindings.findChildViewById(rootView, id);
      if (itemRowUserListIvUser == null) {
        break missingId;
      }

      id = R.id.item_row_user_list_iv_wrapper;
      RelativeLayout itemRowUserListIvWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowUserListIvWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_user_list_seperator;
      RelativeLayout itemRowUserListSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowUserListSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_user_list_txt_username;
      TextView itemRowUserListTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemRowUserListTxtUsername == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new ItemRowUserListBinding((RelativeLayout) rootView, itemRowUserListBtnFollowUnfollow,
          itemRowUserListIvUser, itemRowUserListIvWrapper, itemRowUserListSeperator,
          itemRowUserListTxtUsername);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID belongs to no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
