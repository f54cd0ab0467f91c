/*
 * Binds the item_row_channel_list row, a RelativeLayout root with a CardView, one ImageView, two
 * ImageButtons, three TextViews, two LinearLayouts and two nested RelativeLayouts. inflate builds
 * the tree from the layout and hands its root to bind. bind resolves the eleven ids one after
 * another and builds the binding only when every one is found. The public final fields then give
 * typed access to each child without further lookups.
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

public final class ItemRowChannelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This id has no item_row_channel prefix, and the chart row binding looks up the same id, also
   * as a CardView.
   */
  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView itemRowChannelArtistTitle;

  @NonNull
  public final ImageButton itemRowChannelBtnDragHandle;

  /**
   * This field is typed as RelativeLayout here, but the frequency row binding resolves the same id
   * as a LinearLayout, so each binding's type must match its own layout.
   */
  @NonNull
  public final RelativeLayout itemRowChannelImgWrapper;

  @NonNull
  public final ImageView itemRowChannelItemIvCover;

  @NonNull
  public final ImageButton itemRowChannelIvSound;

  @NonNull
  public final LinearLayout itemRowChannelLiveIcon;

  @NonNull
  public final TextView itemRowChannelRadioTitle;

  @NonNull
  public final RelativeLayout itemRowChannelSeperator;

  @NonNull
  public final TextView itemRowChannelSongTitle;

  @NonNull
  public final LinearLayout itemRowChannelTxtsWrapper;

  /**
   * The parameters follow the same order as the lookups in bind and are stored unchanged.
   */
  private ItemRowChannelListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull TextView itemRowChannelArtistTitle,
      @NonNull ImageButton itemRowChannelBtnDragHandle,
      @NonNull RelativeLayout itemRowChannelImgWrapper, @NonNull ImageView itemRowChannelItemIvCover,
      @NonNull ImageButton itemRowChannelIvSound, @NonNull LinearLayout itemRowChannelLiveIcon,
      @NonNull TextView itemRowChannelRadioTitle, @NonNull RelativeLayout itemRowChannelSeperator,
      @NonNull TextView itemRowChannelSongTitle, @NonNull LinearLayout itemRowChannelTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.itemRowChannelArtistTitle = itemRowChannelArtistTitle;
    this.itemRowChannelBtnDragHandle = itemRowChannelBtnDragHandle;
    this.itemRowChannelImgWrapper = itemRowChannelImgWrapper;
    this.itemRowChannelItemIvCover = itemRowChannelItemIvCover;
    this.itemRowChannelIvSound = itemRowChannelIvSound;
    this.itemRowChannelLiveIcon = itemRowChannelLiveIcon;
    this.itemRowChannelRadioTitle = itemRowChannelRadioTitle;
    this.itemRowChannelSeperator = itemRowChannelSeperator;
    this.itemRowChannelSongTitle = itemRowChannelSongTitle;
    this.itemRowChannelTxtsWrapper = itemRowChannelTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for the root, so the
    // root's layout_ attributes are not applied until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching through the inflater would return the
    // parent rather than the row root that bind needs.
    View root = inflater.inflate(R.layout.item_row_channel_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChannelListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The eleven lookups run in a fixed order and the first null ends the block, so a layout
    // missing several views reports only the earliest one. For example, with both the cover and
    // the song title absent, the message names item_row_channel_item_iv_cover.
    missingId: {
      id = R.id.imageContainer;
      // findChildViewById returns the view already typed, so a view with this id but a different
      // class fails with ClassCastException at this assignment.
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_row_channel_artist_title;
      TextView itemRowChannelArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelArtistTitle == null) {
        break missingId;
      }

      id = R.id.item_row_channel_btn_drag_handle;
      ImageButton itemRowChannelBtnDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelBtnDragHandle == null) {
        break missingId;
      }

      id = R.id.item_row_channel_img_wrapper;
      RelativeLayout itemRowChannelImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelImgWrapper == null) {
        break missingId;
      }

      id = R.id.item_row_channel_item_iv_cover;
      ImageView itemRowChannelItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelItemIvCover == null) {
        break missingId;
      }

      id = R.id.item_row_channel_iv_sound;
      ImageButton itemRowChannelIvSound = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelIvSound == null) {
        break missingId;
      }

      id = R.id.item_row_channel_live_icon;
      LinearLayout itemRowChannelLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelLiveIcon == null) {
        break missingId;
      }

      id = R.id.item_row_channel_radio_title;
      TextView itemRowChannelRadioTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelRadioTitle == null) {
        break missingId;
      }

      id = R.id.item_row_channel_seperator;
      RelativeLayout itemRowChannelSeperator = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelSeperator == null) {
        break missingId;
      }

      id = R.id.item_row_channel_song_title;
      TextView itemRowChannelSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelSongTitle == null) {
        break missingId;
      }

      id = R.id.item_row_channel_txts_wrapper;
      LinearLayout itemRowChannelTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (itemRowChannelTxtsWrapper == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned views, and the root cast
      // requires the layout's top element to be a RelativeLayout.
      return new ItemRowChannelListBinding((RelativeLayout) rootView, imageContainer,
          itemRowChannelArtistTitle, itemRowChannelBtnDragHandle, itemRowChannelImgWrapper,
          itemRowChannelItemIvCover, itemRowChannelIvSound, itemRowChannelLiveIcon,
          itemRowChannelRadioTitle, itemRowChannelSeperator, itemRowChannelSongTitle,
          itemRowChannelTxtsWrapper);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
