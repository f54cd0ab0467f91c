/*
 * Binds the views of the playlist more-button bottom sheet layout to typed fields, so callers
 * reach each row without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or pass an already inflated root to bind directly.
 * bind looks up all fourteen child views in a fixed order and builds the binding only when every
 * one is found, so a built instance never holds a null view. The binding keeps no state beyond
 * these final references and the root.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class MoreButtonPlaylistBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is reached only through getRoot, and bind
   * fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it refers to the same view
   * object for the life of the binding.
   */
  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetAddToFav;

  @NonNull
  public final ImageView moreButtonPlaylistBottomSheetAddToFavouritesIv;

  @NonNull
  public final TextView moreButtonPlaylistBottomSheetAddToFavouritesTxt;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetAddToPlaylist;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetCancel;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetDelete;

  @NonNull
  public final TextView moreButtonPlaylistBottomSheetDeleteTxt;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetEdit;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetInfo;

  @NonNull
  public final ImageView moreButtonPlaylistBottomSheetMakePublicPrivateIv;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist;

  @NonNull
  public final TextView moreButtonPlaylistBottomSheetMakePublicPrivateTxt;

  @NonNull
  public final LinearLayout moreButtonPlaylistBottomSheetShare;

  @NonNull
  public final LinearLayout moreButtonTitleSubtitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor just stores the references.
   */
  private MoreButtonPlaylistBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetAddToFav,
      @NonNull ImageView moreButtonPlaylistBottomSheetAddToFavouritesIv,
      @NonNull TextView moreButtonPlaylistBottomSheetAddToFavouritesTxt,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetAddToPlaylist,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetCancel,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetDelete,
      @NonNull TextView moreButtonPlaylistBottomSheetDeleteTxt,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetEdit,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetInfo,
      @NonNull ImageView moreButtonPlaylistBottomSheetMakePublicPrivateIv,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist,
      @NonNull TextView moreButtonPlaylistBottomSheetMakePublicPrivateTxt,
      @NonNull LinearLayout moreButtonPlaylistBottomSheetShare,
      @NonNull LinearLayout moreButtonTitleSubtitle) {
    this.rootView = rootView;
    this.moreButtonPlaylistBottomSheetAddToFav = moreButtonPlaylistBottomSheetAddToFav;
    this.moreButtonPlaylistBottomSheetAddToFavouritesIv = moreButtonPlaylistBottomSheetAddToFavouritesIv;
    this.moreButtonPlaylistBottomSheetAddToFavouritesTxt = moreButtonPlaylistBottomSheetAddToFavouritesTxt;
    this.moreButtonPlaylistBottomSheetAddToPlaylist = moreButtonPlaylistBottomSheetAddToPlaylist;
    this.moreButtonPlaylistBottomSheetCancel = moreButtonPlaylistBottomSheetCancel;
    this.moreButtonPlaylistBottomSheetDelete = moreButtonPlaylistBottomSheetDelete;
    this.moreButtonPlaylistBottomSheetDeleteTxt = moreButtonPlaylistBottomSheetDeleteTxt;
    this.moreButtonPlaylistBottomSheetEdit = moreButtonPlaylistBottomSheetEdit;
    this.moreButtonPlaylistBottomSheetInfo = moreButtonPlaylistBottomSheetInfo;
    this.moreButtonPlaylistBottomSheetMakePublicPrivateIv = moreButtonPlaylistBottomSheetMakePublicPrivateIv;
    this.moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist = moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist;
    this.moreButtonPlaylistBottomSheetMakePublicPrivateTxt = moreButtonPlaylistBottomSheetMakePublicPrivateTxt;
    this.moreButtonPlaylistBottomSheetShare = moreButtonPlaylistBottomSheetShare;
    this.moreButtonTitleSubtitle = moreButtonTitleSubtitle;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout, to meet the ViewBinding
   * contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MoreButtonPlaylistBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreButtonPlaylistBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the inflater returns the layout root rather
    // than the parent. A non-null parent still supplies layout params, and any attaching is done
    // by hand afterwards.
    View root = inflater.inflate(R.layout.more_button_playlist_bottom_sheet, parent, false);
    // Adding the view only after inflation keeps root as the layout root, so bind receives the
    // same view whatever attachToParent is.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child view under rootView by id, in declaration order, and stops at the first
   * one not found. For example, if a layout had the first six views but lacked the delete text
   * view, the seventh lookup returns null and the block is left with id still holding that view's
   * id, so the exception names it.
   */
  @NonNull
  public static MoreButtonPlaylistBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the error path below, so
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.more_button_playlist_bottom_sheet_add_to_fav;
      LinearLayout moreButtonPlaylistBottomSheetAddToFav = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetAddToFav == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv;
      ImageView moreButtonPlaylistBottomSheetAddToFavouritesIv = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetAddToFavouritesIv == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt;
      TextView moreButtonPlaylistBottomSheetAddToFavouritesTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetAddToFavouritesTxt == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_add_to_playlist;
      LinearLayout moreButtonPlaylistBottomSheetAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_cancel;
      LinearLayout moreButtonPlaylistBottomSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetCancel == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_delete;
      LinearLayout moreButtonPlaylistBottomSheetDelete = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetDelete == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_delete_txt;
      TextView moreButtonPlaylistBottomSheetDeleteTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetDeleteTxt == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_edit;
      LinearLayout moreButtonPlaylistBottomSheetEdit = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetEdit == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_info;
      LinearLayout moreButtonPlaylistBottomSheetInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetInfo == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_make_public_private_iv;
      ImageView moreButtonPlaylistBottomSheetMakePublicPrivateIv = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetMakePublicPrivateIv == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_make_public_private_to_playlist;
      LinearLayout moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_make_public_private_txt;
      TextView moreButtonPlaylistBottomSheetMakePublicPrivateTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetMakePublicPrivateTxt == null) {
        break missingId;
      }

      id = R.id.more_button_playlist_bottom_sheet_share;
      LinearLayout moreButtonPlaylistBottomSheetShare = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonPlaylistBottomSheetShare == null) {
        break missingId;
      }

      id = R.id.more_button_title_subtitle;
      LinearLayout moreButtonTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonTitleSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MoreButtonPlaylistBottomSheetBinding((LinearLayout) rootView,
          moreButtonPlaylistBottomSheetAddToFav, moreButtonPlaylistBottomSheetAddToFavouritesIv,
          moreButtonPlaylistBottomSheetAddToFavouritesTxt,
          moreButtonPlaylistBottomSheetAddToPlaylist, moreButtonPlaylistBottomSheetCancel,
          moreButtonPlaylistBottomSheetDelete, moreButtonPlaylistBottomSheetDeleteTxt,
          moreButtonPlaylistBottomSheetEdit, moreButtonPlaylistBottomSheetInfo,
          moreButtonPlaylistBottomSheetMakePublicPrivateIv,
          moreButtonPlaylistBottomSheetMakePublicPrivateToPlaylist,
          moreButtonPlaylistBottomSheetMakePublicPrivateTxt,
          moreButtonPlaylistBottomSheetShare, moreButtonTitleSubtitle);
    }
    // Reached only through a break. getResourceName turns the recorded numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a missing view fails at bind
    // time rather than showing up later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
