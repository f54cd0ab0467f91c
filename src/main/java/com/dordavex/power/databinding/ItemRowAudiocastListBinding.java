/*
 * Binds R.layout.item_row_audiocast_list to a RelativeLayout root and eight typed child-view
 * fields. inflate builds the tree, optionally adds it to a parent, and passes the root to bind.
 * bind resolves the eight IDs in sequence and calls the private constructor only when all of them
 * resolve. Otherwise it throws with the name of the first ID that failed.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * The constructor is private, so callers go through inflate or bind, and each instance stays tied
 * to one row's views.
 */
public final class ItemRowAudiocastListBinding implements ViewBinding {
  /**
   * Exposed by getRoot as RelativeLayout, the same type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageButton itemRowAudiocastListBtnMore;

  @NonNull
  public final RelativeLayout itemRowAudiocastListImgWrapper;

  @NonNull
  public final ImageView itemRowAudiocastListItemIvCover;

  @NonNull
  public final TextView itemRowAudiocastListName;

  @NonNull
  public final RelativeLayout itemRowAudiocastListSeperator;

  @NonNull
  public final TextView itemRowAudiocastListSubname;

  @NonNull
  public final LinearLayout itemRowAudiocastListTxtsWrapper;

  /**
   * Only assigns the fields, since bind, its only caller, has already verified that none of the
   * eight views is null.
   */
  private ItemRowAudiocastListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageButton itemRowAudiocastListBtnMore,
      @NonNull RelativeLayout itemRowAudiocastListImgWrapper,
      @NonNull ImageView itemRowAudiocastListItemIvCover, @NonNull TextView itemRowAudiocastListName,
      @NonNull RelativeLayout itemRowAudiocastListSeperator,
      @NonNull TextView itemRowAudiocastListSubname,
      @NonNull LinearLayout itemRowAudiocastListTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowAudiocastListBtnMore = itemRowAudiocastListBtnMore;
    this.itemRowAudiocastListImgWrapper = itemRowAudiocastListImgWrapper;
    this.itemRowAudiocastListItemIvCover = itemRowAudiocastListItemIvCover;
    this.itemRowAudiocastListName = itemRowAudiocastListName;
    this.itemRowAudiocastListSeperator = itemRowAudiocastListSeperator;
    this.itemRowAudiocastListSubname = itemRowAudiocastListSubname;
    this.itemRowAudiocastListTxtsWrapper = itemRowAudiocastListTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes have no container to apply to.
   */
  @NonNull
  public static ItemRowAudiocastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is optional only when attachToParent is false, because attaching calls parent.addView
   * without a null check.
   */
  @NonNull
  public static ItemRowAudiocastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root rather than the parent, which is what bind needs;
    // attachment, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.item_row_audiocast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a row that is already inflated, provided rootView is the row's RelativeLayout root.
   */
  @NonNull
  public static ItemRowAudiocastListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A break from any lookup jumps past the return to the throw below, with id still holding the
    // ID that failed.
    missingId: {
      // This ID is shared with another row binding, but the search covers only descendants of this
      // rootView, so it finds this row's CardView.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_btn_more;
      ImageButton itemRowAudiocastListBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListBtnMore == null) {
        break missingId;
      }

      // The image wrapper and the separator are RelativeLayouts like the root, but the lookup
      // skips rootView itself, so each must be its own descendant view.
      id = R.id.item_row_audiocast_list_img_wrapper;
      RelativeLayout itemRowAudiocastListImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_item_iv_cover;
      ImageView itemRowAudiocastListItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListItemIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_name;
      TextView itemRowAudiocastListName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListName == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_seperator;
      RelativeLayout itemRowAudiocastListSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_subname;
      TextView itemRowAudiocastListSubname = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListSubname == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_list_txts_wrapper;
      LinearLayout itemRowAudiocastListTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastListTxtsWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is some other view type, even though every child was
      // found.
      return new ItemRowAudiocastListBinding((RelativeLayout) rootView, imageContainer,
          itemRowAudiocastListBtnMore, itemRowAudiocastListImgWrapper,
          itemRowAudiocastListItemIvCover, itemRowAudiocastListName, itemRowAudiocastListSeperator,
          itemRowAudiocastListSubname, itemRowAudiocastListTxtsWrapper);
    }
    // Example: if the cover image and the subname are both missing, the search breaks at the
    // fourth ID, so only item_row_audiocast_list_item_iv_cover is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
