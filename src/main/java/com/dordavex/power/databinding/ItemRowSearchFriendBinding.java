/*
 * Binds the search-friend row layout to its ConstraintLayout root, a CircularImageView and a
 * TextView. inflate creates the tree and bind looks up both children, throwing on the first absent
 * one, so a binding exists only when both views are present.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dordavex.power.R;

public final class ItemRowSearchFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularImageView itemRowSearchFriendIvUser;

  @NonNull
  public final TextView itemRowSearchFriendTxtName;

  private ItemRowSearchFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImageView itemRowSearchFriendIvUser,
      @NonNull TextView itemRowSearchFriendTxtName) {
    this.rootView = rootView;
    this.itemRowSearchFriendIvUser = itemRowSearchFriendIvUser;
    this.itemRowSearchFriendTxtName = itemRowSearchFriendTxtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the row root comes back. The parent, when given, only
    // shapes its layout params, and the addView below attaches it on request.
    View root = inflater.inflate(R.layout.item_row_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowSearchFriendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break jumps past the return to the error path, with id still set to the failed lookup.
    missingId: {
      // Checked first, so if both children are missing the message names
      // item_row_search_friend_iv_user.
      id = R.id.item_row_search_friend_iv_user;
      CircularImageView itemRowSearchFriendIvUser = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSearchFriendIvUser == null) {
        break missingId;
      }

      id = R.id.item_row_search_friend_txt_name;
      TextView itemRowSearchFriendTxtName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowSearchFriendTxtName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRowSearchFriendBinding((ConstraintLayout) rootView,
          itemRowSearchFriendIvUser, itemRowSearchFriendTxtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
