/*
 * Binds the item_row_playlist_list layout: a RelativeLayout root holding nine required
 * descendants, namely a CardView, two ImageViews, three RelativeLayouts, two TextViews and a
 * LinearLayout. Either inflate overload builds the tree and passes it to bind, and bind may also
 * be called on a tree inflated elsewhere. bind checks the nine IDs in a fixed order and builds the
 * binding only when all are present. Every public field of an instance therefore points into the
 * same bound tree, and getRoot returns its root.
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

public final class ItemRowPlaylistListBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout; unlike the child fields it comes from the cast in
   * bind, not from an ID lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView itemRowPlaylistListBtnMore;

  @NonNull
  public final RelativeLayout itemRowPlaylistListImgWrapper;

  @NonNull
  public final ImageView itemRowPlaylistListIvCover;

  @NonNull
  public final RelativeLayout itemRowPlaylistListIvCoverMultiple;

  @NonNull
  public final TextView itemRowPlaylistListName;

  @NonNull
  public final TextView itemRowPlaylistListOwnerName;

  @NonNull
  public final RelativeLayout itemRowPlaylistListSeperator;

  @NonNull
  public final LinearLayout itemRowPlaylistListTxtsWrapper;

  /**
   * Private, so bind is the only way to create an instance, and the non-null contract on every
   * field rests on its checks.
   */
  private ItemRowPlaylistListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageView itemRowPlaylistListBtnMore,
      @NonNull RelativeLayout itemRowPlaylistListImgWrapper,
      @NonNull ImageView itemRowPlaylistListIvCover,
      @NonNull RelativeLayout itemRowPlaylistListIvCoverMultiple,
      @NonNull TextView itemRowPlaylistListName, @NonNull TextView itemRowPlaylistListOwnerName,
      @NonNull RelativeLayout itemRowPlaylistListSeperator,
      @NonNull LinearLayout itemRowPlaylistListTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowPlaylistListBtnMore = itemRowPlaylistListBtnMore;
    this.itemRowPlaylistListImgWrapper = itemRowPlaylistListImgWrapper;
    this.itemRowPlaylistListIvCover = itemRowPlaylistListIvCover;
    this.itemRowPlaylistListIvCoverMultiple = itemRowPlaylistListIvCoverMultiple;
    this.itemRowPlaylistListName = itemRowPlaylistListName;
    this.itemRowPlaylistListOwnerName = itemRowPlaylistListOwnerName;
    this.itemRowPlaylistListSeperator = itemRowPlaylistListSeperator;
    this.itemRowPlaylistListTxtsWrapper = itemRowPlaylistListTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-derived layout params without attaching.
    // addView below attaches when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowPlaylistListBinding bind(@NonNull View rootView) {
    // Shared across all nine steps: each step writes id before its lookup, so a break leaves the
    // ID of the view that failed.
    int id;
    missingId: {
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_btn_more;
      ImageView itemRowPlaylistListBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListBtnMore == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_img_wrapper;
      RelativeLayout itemRowPlaylistListImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_iv_cover;
      ImageView itemRowPlaylistListIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_iv_cover_multiple;
      // Like every lookup here, the variable's type fixes the expected class; a view with this ID
      // of another class throws ClassCastException, which is not the missing-ID path.
      RelativeLayout itemRowPlaylistListIvCoverMultiple = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListIvCoverMultiple == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_name;
      TextView itemRowPlaylistListName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListName == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_owner_name;
      TextView itemRowPlaylistListOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListOwnerName == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_seperator;
      RelativeLayout itemRowPlaylistListSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_playlist_list_txts_wrapper;
      LinearLayout itemRowPlaylistListTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowPlaylistListTxtsWrapper == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // supplied root is not a RelativeLayout.
      return new ItemRowPlaylistListBinding((RelativeLayout) rootView, imageContainer,
          itemRowPlaylistListBtnMore, itemRowPlaylistListImgWrapper, itemRowPlaylistListIvCover,
          itemRowPlaylistListIvCoverMultiple, itemRowPlaylistListName, itemRowPlaylistListOwnerName,
          itemRowPlaylistListSeperator, itemRowPlaylistListTxtsWrapper);
    }
    // Example: if the first eight IDs resolve but item_row_playlist_list_txts_wrapper does not, id
    // still holds that ID, so the exception message ends with its full resource name, of the form
    // package:id/item_row_playlist_list_txts_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
