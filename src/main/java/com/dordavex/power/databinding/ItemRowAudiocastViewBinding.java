/*
 * Holds typed references to the views of the item_row_audiocast_view layout, so callers never look
 * them up by hand. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each required child by id and stops at the first one that is absent; otherwise it builds
 * the object through the private constructor. Every reference is fixed once at construction, so an
 * instance stays tied to the one view tree it was bound from.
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
 * Instances come only from bind, directly or through inflate, so every field below is non-null
 * whenever a caller holds one.
 */
public final class ItemRowAudiocastViewBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever view it is given to RelativeLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemRowAudiocastTxtsWrapper;

  @NonNull
  public final ImageButton itemRowAudiocastViewBtnMore;

  @NonNull
  public final ImageView itemRowAudiocastViewItemIvCover;

  @NonNull
  public final CardView itemRowAudiocastViewItemIvCoverContainer;

  @NonNull
  public final RelativeLayout itemRowAudiocastViewSeperator;

  @NonNull
  public final TextView itemRowAudiocastViewTxtCastDuration;

  @NonNull
  public final TextView itemRowAudiocastViewTxtDate;

  @NonNull
  public final TextView itemRowAudiocastViewTxtEpisode;

  @NonNull
  public final LinearLayout itemRowAudiocastViewTxtWrapper;

  /**
   * Private, so the nine child references can only arrive through bind's lookups; it stores them
   * without checking them again.
   */
  private ItemRowAudiocastViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemRowAudiocastTxtsWrapper,
      @NonNull ImageButton itemRowAudiocastViewBtnMore,
      @NonNull ImageView itemRowAudiocastViewItemIvCover,
      @NonNull CardView itemRowAudiocastViewItemIvCoverContainer,
      @NonNull RelativeLayout itemRowAudiocastViewSeperator,
      @NonNull TextView itemRowAudiocastViewTxtCastDuration,
      @NonNull TextView itemRowAudiocastViewTxtDate,
      @NonNull TextView itemRowAudiocastViewTxtEpisode,
      @NonNull LinearLayout itemRowAudiocastViewTxtWrapper) {
    this.rootView = rootView;
    this.itemRowAudiocastTxtsWrapper = itemRowAudiocastTxtsWrapper;
    this.itemRowAudiocastViewBtnMore = itemRowAudiocastViewBtnMore;
    this.itemRowAudiocastViewItemIvCover = itemRowAudiocastViewItemIvCover;
    this.itemRowAudiocastViewItemIvCoverContainer = itemRowAudiocastViewItemIvCoverContainer;
    this.itemRowAudiocastViewSeperator = itemRowAudiocastViewSeperator;
    this.itemRowAudiocastViewTxtCastDuration = itemRowAudiocastViewTxtCastDuration;
    this.itemRowAudiocastViewTxtDate = itemRowAudiocastViewTxtDate;
    this.itemRowAudiocastViewTxtEpisode = itemRowAudiocastViewTxtEpisode;
    this.itemRowAudiocastViewTxtWrapper = itemRowAudiocastViewTxtWrapper;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * calls without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemRowAudiocastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ItemRowAudiocastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, yet returns the
    // layout's own root rather than parent, and bind needs that root; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.item_row_audiocast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowAudiocastViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break out to the shared error path after it, with
    // id still holding the id that failed.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one here is
      // reported. ViewBindings.findChildViewById searches the children of rootView and not
      // rootView itself, and it returns null when rootView is not a ViewGroup.
      id = R.id.item_row_audiocast_txts_wrapper;
      LinearLayout itemRowAudiocastTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastTxtsWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_btn_more;
      ImageButton itemRowAudiocastViewBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewBtnMore == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_item_iv_cover;
      ImageView itemRowAudiocastViewItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewItemIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_item_iv_cover_container;
      CardView itemRowAudiocastViewItemIvCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewItemIvCoverContainer == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_seperator;
      RelativeLayout itemRowAudiocastViewSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_txt_cast_duration;
      TextView itemRowAudiocastViewTxtCastDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewTxtCastDuration == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_txt_date;
      TextView itemRowAudiocastViewTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewTxtDate == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_txt_episode;
      TextView itemRowAudiocastViewTxtEpisode = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewTxtEpisode == null) {
        break missingId;
      }

      id = R.id.item_row_audiocast_view_txt_wrapper;
      LinearLayout itemRowAudiocastViewTxtWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAudiocastViewTxtWrapper == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ItemRowAudiocastViewBinding((RelativeLayout) rootView, itemRowAudiocastTxtsWrapper,
          itemRowAudiocastViewBtnMore, itemRowAudiocastViewItemIvCover,
          itemRowAudiocastViewItemIvCoverContainer, itemRowAudiocastViewSeperator,
          itemRowAudiocastViewTxtCastDuration, itemRowAudiocastViewTxtDate,
          itemRowAudiocastViewTxtEpisode, itemRowAudiocastViewTxtWrapper);
    }
    // Example: if item_row_audiocast_view_item_iv_cover_container is absent, the three lookups
    // before it succeed and the five after it are skipped. id then still holds that container's
    // id, and getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's non-null result true for every
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
