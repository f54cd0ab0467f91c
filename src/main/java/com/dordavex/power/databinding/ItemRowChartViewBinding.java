/*
 * Binds the item_row_chart_view row, a RelativeLayout root holding a CardView, an ImageButton, two
 * ImageViews, three TextViews, two RelativeLayouts and a LinearLayout. Both inflate overloads
 * build the row, attach it if asked, and then call bind. bind resolves the ten ids in order and
 * either returns a binding with every field set or throws an exception naming the first missing
 * id.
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

public final class ItemRowChartViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same id as the channel list row's imageContainer, and both bindings treat it as a
   * CardView.
   */
  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageButton rowChartBtnPlayPause;

  @NonNull
  public final RelativeLayout rowChartImgWrapper;

  @NonNull
  public final ImageView rowChartItemIvCover;

  /**
   * This is a second ImageView beside the cover. Both are required, so a layout variant without it
   * cannot be bound.
   */
  @NonNull
  public final ImageView rowChartItemIvRank;

  @NonNull
  public final RelativeLayout rowChartSeperator;

  @NonNull
  public final TextView rowChartTxtArtist;

  @NonNull
  public final TextView rowChartTxtPosition;

  @NonNull
  public final TextView rowChartTxtTitle;

  @NonNull
  public final LinearLayout rowChartTxtsWrapper;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private ItemRowChartViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageButton rowChartBtnPlayPause,
      @NonNull RelativeLayout rowChartImgWrapper, @NonNull ImageView rowChartItemIvCover,
      @NonNull ImageView rowChartItemIvRank, @NonNull RelativeLayout rowChartSeperator,
      @NonNull TextView rowChartTxtArtist, @NonNull TextView rowChartTxtPosition,
      @NonNull TextView rowChartTxtTitle, @NonNull LinearLayout rowChartTxtsWrapper) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.rowChartBtnPlayPause = rowChartBtnPlayPause;
    this.rowChartImgWrapper = rowChartImgWrapper;
    this.rowChartItemIvCover = rowChartItemIvCover;
    this.rowChartItemIvRank = rowChartItemIvRank;
    this.rowChartSeperator = rowChartSeperator;
    this.rowChartTxtArtist = rowChartTxtArtist;
    this.rowChartTxtPosition = rowChartTxtPosition;
    this.rowChartTxtTitle = rowChartTxtTitle;
    this.rowChartTxtsWrapper = rowChartTxtsWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout on every call: the view that inflate created or that bind
    // was given.
    return rootView;
  }

  @NonNull
  public static ItemRowChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the row itself, which bind must receive, and
    // attaching is handled separately.
    View root = inflater.inflate(R.layout.item_row_chart_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowChartViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // If the rank image and the title are both missing, the block exits at the rank lookup and the
    // message names row_chart_item_iv_rank. The title is never looked up.
    missingId: {
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.row_chart_btn_play_pause;
      ImageButton rowChartBtnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (rowChartBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.row_chart_img_wrapper;
      RelativeLayout rowChartImgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rowChartImgWrapper == null) {
        break missingId;
      }

      id = R.id.row_chart_item_iv_cover;
      ImageView rowChartItemIvCover = ViewBindings.findChildViewById(rootView, id);
      if (rowChartItemIvCover == null) {
        break missingId;
      }

      id = R.id.row_chart_item_iv_rank;
      ImageView rowChartItemIvRank = ViewBindings.findChildViewById(rootView, id);
      if (rowChartItemIvRank == null) {
        break missingId;
      }

      id = R.id.row_chart_seperator;
      RelativeLayout rowChartSeperator = ViewBindings.findChildViewById(rootView, id);
      if (rowChartSeperator == null) {
        break missingId;
      }

      id = R.id.row_chart_txt_artist;
      TextView rowChartTxtArtist = ViewBindings.findChildViewById(rootView, id);
      if (rowChartTxtArtist == null) {
        break missingId;
      }

      id = R.id.row_chart_txt_position;
      TextView rowChartTxtPosition = ViewBindings.findChildViewById(rootView, id);
      if (rowChartTxtPosition == null) {
        break missingId;
      }

      id = R.id.row_chart_txt_title;
      TextView rowChartTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowChartTxtTitle == null) {
        break missingId;
      }

      id = R.id.row_chart_txts_wrapper;
      LinearLayout rowChartTxtsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rowChartTxtsWrapper == null) {
        break missingId;
      }

      // All ten views were found, and the cast still requires the root to be a RelativeLayout.
      return new ItemRowChartViewBinding((RelativeLayout) rootView, imageContainer,
          rowChartBtnPlayPause, rowChartImgWrapper, rowChartItemIvCover, rowChartItemIvRank,
          rowChartSeperator, rowChartTxtArtist, rowChartTxtPosition, rowChartTxtTitle,
          rowChartTxtsWrapper);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
