/*
 * Gives typed references to the ConstraintLayout root of the video_player_custom_controls layout
 * and eighteen views inside it. Callers either inflate the layout, which then calls bind, or call
 * bind on a view that is already inflated. bind looks up each child by id in a fixed order and
 * only builds an instance when every lookup succeeds. Otherwise it throws with the resource name
 * of the first missing view. An instance is fixed once built, and getRoot hands back the root for
 * adding to a view hierarchy.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.dordavex.power.R;

/**
 * Every field is final and set only by the private constructor, so a binding always refers to the
 * tree it was bound from; a new tree needs a new bind call.
 */
public final class VideoPlayerCustomControlsBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoBtnBack;

  @NonNull
  public final ImageButton exoBtnShare;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoFullscreenIcon;

  @NonNull
  public final ImageView exoIvLive;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * Seek and progress bar view from the ExoPlayer UI library, not a plain Android widget.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ProgressBar exoProgressBuffering;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final TextView exoTxtChannelName;

  @NonNull
  public final TextView exoTxtChannelNameSpot;

  @NonNull
  public final TextView exoTxtLive;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout playPauseContainer;

  @NonNull
  public final RelativeLayout playPauseContainerInner;

  /**
   * Private so that instances come only from bind, which passes a non-null value for every
   * argument.
   */
  private VideoPlayerCustomControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoBtnBack, @NonNull ImageButton exoBtnShare,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoFullscreenIcon, @NonNull ImageView exoIvLive,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ProgressBar exoProgressBuffering,
      @NonNull ImageButton exoRew, @NonNull TextView exoTxtChannelName,
      @NonNull TextView exoTxtChannelNameSpot, @NonNull TextView exoTxtLive,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout playPauseContainer,
      @NonNull RelativeLayout playPauseContainerInner) {
    this.rootView = rootView;
    this.exoBtnBack = exoBtnBack;
    this.exoBtnShare = exoBtnShare;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoFullscreenIcon = exoFullscreenIcon;
    this.exoIvLive = exoIvLive;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoProgressBuffering = exoProgressBuffering;
    this.exoRew = exoRew;
    this.exoTxtChannelName = exoTxtChannelName;
    this.exoTxtChannelNameSpot = exoTxtChannelNameSpot;
    this.exoTxtLive = exoTxtLive;
    this.linearLayout = linearLayout;
    this.playPauseContainer = playPauseContainer;
    this.playPauseContainerInner = playPauseContainerInner;
  }

  /**
   * Returns the root stored at bind time; ViewBinding callers use this to place the layout, for
   * example as an activity's content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not resolved against a
   * container; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static VideoPlayerCustomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerCustomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root is added afterwards only when asked, so the same
    // bind path runs in both cases. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_player_custom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerCustomControlsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error below names exactly
    // the view that was not found.
    int id;
    // Any lookup that yields null breaks out of this labelled block, skipping the return and
    // falling through to the throw. Later lookups are not attempted after the first miss.
    missingId: {
      id = R.id.exo_btn_back;
      // Searches the views under rootView for this id, and returns null when none has it.
      ImageButton exoBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (exoBtnBack == null) {
        break missingId;
      }

      id = R.id.exo_btn_share;
      ImageButton exoBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (exoBtnShare == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_fullscreen_icon;
      ImageButton exoFullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoFullscreenIcon == null) {
        break missingId;
      }

      id = R.id.exo_iv_live;
      ImageView exoIvLive = ViewBindings.findChildViewById(rootView, id);
      if (exoIvLive == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_progress_buffering;
      ProgressBar exoProgressBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressBuffering == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_txt_channel_name;
      TextView exoTxtChannelName = ViewBindings.findChildViewById(rootView, id);
      if (exoTxtChannelName == null) {
        break missingId;
      }

      id = R.id.exo_txt_channel_name_spot;
      TextView exoTxtChannelNameSpot = ViewBindings.findChildViewById(rootView, id);
      if (exoTxtChannelNameSpot == null) {
        break missingId;
      }

      id = R.id.exo_txt_live;
      TextView exoTxtLive = ViewBindings.findChildViewById(rootView, id);
      if (exoTxtLive == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.playPauseContainer;
      RelativeLayout playPauseContainer = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainer == null) {
        break missingId;
      }

      id = R.id.playPauseContainerInner;
      RelativeLayout playPauseContainerInner = ViewBindings.findChildViewById(rootView, id);
      if (playPauseContainerInner == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast assumes the root is a
      // ConstraintLayout; any other root type fails here with a ClassCastException.
      return new VideoPlayerCustomControlsBinding((ConstraintLayout) rootView, exoBtnBack,
          exoBtnShare, exoDuration, exoFfwd, exoFullscreenIcon, exoIvLive, exoPause, exoPlay,
          exoPosition, exoProgress, exoProgressBuffering, exoRew, exoTxtChannelName,
          exoTxtChannelNameSpot, exoTxtLive, linearLayout, playPauseContainer,
          playPauseContainerInner);
    }
    // Runs only after a break. For example, if exo_btn_back and exo_btn_share are found but
    // exo_duration is not, id is still R.id.exo_duration, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
