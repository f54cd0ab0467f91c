/*
 * Holds typed references to the views of the audio player screen layout, so callers can reach them
 * without looking each one up by id. A caller gets an instance either from inflate, which inflates
 * R.layout.activity_audio_player and can attach it to a parent, or from bind, which works on a
 * view tree that is already inflated. Both paths end in bind. It looks up every required child id
 * in a fixed order, then either builds the object through the private constructor or throws,
 * naming the first id it could not find. Once built, the object is only read: every field is final
 * and set exactly once.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jetradarmobile.snowfall.SnowfallView;
import com.dordavex.power.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot; its
 * whole state is the root plus one final reference per child view that bind found.
 */
public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it was given to ConstraintLayout and stores it
   * here, so it is the same object the caller passed in or the one inflate produced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child fields are public and final so callers read them directly; the only constructor is
   * private and is reached only after bind has null-checked each lookup, so none of them is null
   * on a built instance.
   */
  @NonNull
  public final RelativeLayout acMediaPlayerBottomOverlay;

  @NonNull
  public final ImageButton acMediaPlayerBtnDislike;

  @NonNull
  public final ImageButton acMediaPlayerBtnFavourites;

  @NonNull
  public final ImageButton acMediaPlayerBtnHybridChannel;

  @NonNull
  public final ImageButton acMediaPlayerBtnInfo;

  @NonNull
  public final ImageButton acMediaPlayerBtnLike;

  @NonNull
  public final ImageButton acMediaPlayerBtnMinimize;

  @NonNull
  public final ImageButton acMediaPlayerBtnMore;

  @NonNull
  public final ImageButton acMediaPlayerBtnNextTrack;

  @NonNull
  public final ImageButton acMediaPlayerBtnPlayPauseStop;

  @NonNull
  public final ImageButton acMediaPlayerBtnPrevTrack;

  @NonNull
  public final LinearLayout acMediaPlayerBtnQualityContainer;

  @NonNull
  public final RelativeLayout acMediaPlayerBtnQualitySpace;

  @NonNull
  public final ImageButton acMediaPlayerBtnShare;

  @NonNull
  public final ImageButton acMediaPlayerBtnShuffleTrack;

  @NonNull
  public final ImageButton acMediaPlayerBtnSongLyric;

  @NonNull
  public final ProgressBar acMediaPlayerBufferingProgress;

  @NonNull
  public final RelativeLayout acMediaPlayerControllerContainer;

  @NonNull
  public final ImageView acMediaPlayerIvBg;

  @NonNull
  public final ImageView acMediaPlayerIvBlurCertain;

  @NonNull
  public final LinearLayout acMediaPlayerLikeDislikeContainer;

  @NonNull
  public final SeekBar acMediaPlayerSeekbar;

  /**
   * This type comes from the com.jetradarmobile.snowfall library, so this class and the layout it
   * binds both depend on that library.
   */
  @NonNull
  public final SnowfallView acMediaPlayerSnowflake;

  @NonNull
  public final LinearLayout acMediaPlayerTimeInfoContainer;

  @NonNull
  public final TextView acMediaPlayerTxtArtistTitle;

  @NonNull
  public final TextView acMediaPlayerTxtCurrentTime;

  @NonNull
  public final TextView acMediaPlayerTxtDuration;

  @NonNull
  public final LinearLayout acMediaPlayerTxtInfoContainer;

  @NonNull
  public final TextView acMediaPlayerTxtPageTitle;

  @NonNull
  public final TextView acMediaPlayerTxtSongTitle;

  /**
   * Only the reference is stored; no adapter is set here, so the caller must attach one before the
   * pager shows any pages.
   */
  @NonNull
  public final ViewPager2 acMediaPlayerViewpager2;

  @NonNull
  public final RelativeLayout acStreamQualityTooltipContainer;

  /**
   * The three Guideline fields are looked up like any other child, so removing one from the layout
   * makes bind throw, even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView txtStreamQualityTooltip;

  /**
   * Parameters follow the field declaration order; the constructor is private so that bind, which
   * has already checked every argument for null, is the only way to create an instance. Adding a
   * view means adding a field, a parameter here, an assignment below, a lookup in bind and an
   * argument in its final call, all kept in step.
   */
  private ActivityAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout acMediaPlayerBottomOverlay,
      @NonNull ImageButton acMediaPlayerBtnDislike, @NonNull ImageButton acMediaPlayerBtnFavourites,
      @NonNull ImageButton acMediaPlayerBtnHybridChannel, @NonNull ImageButton acMediaPlayerBtnInfo,
      @NonNull ImageButton acMediaPlayerBtnLike, @NonNull ImageButton acMediaPlayerBtnMinimize,
      @NonNull ImageButton acMediaPlayerBtnMore, @NonNull ImageButton acMediaPlayerBtnNextTrack,
      @NonNull ImageButton acMediaPlayerBtnPlayPauseStop,
      @NonNull ImageButton acMediaPlayerBtnPrevTrack,
      @NonNull LinearLayout acMediaPlayerBtnQualityContainer,
      @NonNull RelativeLayout acMediaPlayerBtnQualitySpace, @NonNull ImageButton acMediaPlayerBtnShare,
      @NonNull ImageButton acMediaPlayerBtnShuffleTrack,
      @NonNull ImageButton acMediaPlayerBtnSongLyric,
      @NonNull ProgressBar acMediaPlayerBufferingProgress,
      @NonNull RelativeLayout acMediaPlayerControllerContainer, @NonNull ImageView acMediaPlayerIvBg,
      @NonNull ImageView acMediaPlayerIvBlurCertain,
      @NonNull LinearLayout acMediaPlayerLikeDislikeContainer, @NonNull SeekBar acMediaPlayerSeekbar,
      @NonNull SnowfallView acMediaPlayerSnowflake,
      @NonNull LinearLayout acMediaPlayerTimeInfoContainer,
      @NonNull TextView acMediaPlayerTxtArtistTitle,
      @NonNull TextView acMediaPlayerTxtCurrentTime, @NonNull TextView acMediaPlayerTxtDuration,
      @NonNull LinearLayout acMediaPlayerTxtInfoContainer,
      @NonNull TextView acMediaPlayerTxtPageTitle, @NonNull TextView acMediaPlayerTxtSongTitle,
      @NonNull ViewPager2 acMediaPlayerViewpager2,
      @NonNull RelativeLayout acStreamQualityTooltipContainer, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull TextView txtStreamQualityTooltip) {
    this.rootView = rootView;
    this.acMediaPlayerBottomOverlay = acMediaPlayerBottomOverlay;
    this.acMediaPlayerBtnDislike = acMediaPlayerBtnDislike;
    this.acMediaPlayerBtnFavourites = acMediaPlayerBtnFavourites;
    this.acMediaPlayerBtnHybridChannel = acMediaPlayerBtnHybridChannel;
    this.acMediaPlayerBtnInfo = acMediaPlayerBtnInfo;
    this.acMediaPlayerBtnLike = acMediaPlayerBtnLike;
    this.acMediaPlayerBtnMinimize = acMediaPlayerBtnMinimize;
    this.acMediaPlayerBtnMore = acMediaPlayerBtnMore;
    this.acMediaPlayerBtnNextTrack = acMediaPlayerBtnNextTrack;
    this.acMediaPlayerBtnPlayPauseStop = acMediaPlayerBtnPlayPauseStop;
    this.acMediaPlayerBtnPrevTrack = acMediaPlayerBtnPrevTrack;
    this.acMediaPlayerBtnQualityContainer = acMediaPlayerBtnQualityContainer;
    this.acMediaPlayerBtnQualitySpace = acMediaPlayerBtnQualitySpace;
    this.acMediaPlayerBtnShare = acMediaPlayerBtnShare;
    this.acMediaPlayerBtnShuffleTrack = acMediaPlayerBtnShuffleTrack;
    this.acMediaPlayerBtnSongLyric = acMediaPlayerBtnSongLyric;
    this.acMediaPlayerBufferingProgress = acMediaPlayerBufferingProgress;
    this.acMediaPlayerControllerContainer = acMediaPlayerControllerContainer;
    this.acMediaPlayerIvBg = acMediaPlayerIvBg;
    this.acMediaPlayerIvBlurCertain = acMediaPlayerIvBlurCertain;
    this.acMediaPlayerLikeDislikeContainer = acMediaPlayerLikeDislikeContainer;
    this.acMediaPlayerSeekbar = acMediaPlayerSeekbar;
    this.acMediaPlayerSnowflake = acMediaPlayerSnowflake;
    this.acMediaPlayerTimeInfoContainer = acMediaPlayerTimeInfoContainer;
    this.acMediaPlayerTxtArtistTitle = acMediaPlayerTxtArtistTitle;
    this.acMediaPlayerTxtCurrentTime = acMediaPlayerTxtCurrentTime;
    this.acMediaPlayerTxtDuration = acMediaPlayerTxtDuration;
    this.acMediaPlayerTxtInfoContainer = acMediaPlayerTxtInfoContainer;
    this.acMediaPlayerTxtPageTitle = acMediaPlayerTxtPageTitle;
    this.acMediaPlayerTxtSongTitle = acMediaPlayerTxtSongTitle;
    this.acMediaPlayerViewpager2 = acMediaPlayerViewpager2;
    this.acStreamQualityTooltipContainer = acStreamQualityTooltipContainer;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.txtStreamQualityTooltip = txtStreamQualityTooltip;
  }

  /**
   * Overrides the ViewBinding method with the narrower return type ConstraintLayout, which Java
   * allows as a covariant return, so callers get the layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a tree the caller will place itself; it delegates with a null parent and no
   * attaching.
   */
  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it directly and a null parent throws NullPointerException there; with
   * attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still lets
    // it build layout parameters suited to that parent. Any attach happens in the next step by
    // hand. This way the result is always the layout's own top view, which bind needs, rather than
    // the parent that LayoutInflater returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A binding made by inflate goes through the same lookups as one made by bind, so a layout
    // missing any required child fails here too.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, because the final step casts it and any
   * other type throws ClassCastException, but only after all the lookups have succeeded. The
   * lookups search within the children of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // with a single break. id is declared outside the block so its last value survives the jump.
    // The block never completes normally, because it ends in a return.
    missingId: {
      // Each step assigns id before the lookup, so when a break happens id holds exactly the id
      // that failed. Example: if ac_media_player_btn_like and ac_media_player_seekbar are both
      // absent, the like button is checked first and the block is left there. The error names only
      // that id, and the seekbar is never looked up.
      id = R.id.ac_media_player_bottom_overlay;
      // findChildViewById is generic, so its result is assigned to the declared view type without
      // a written cast; if a view with this id exists but has another class, the implicit cast
      // throws ClassCastException here instead of giving null.
      RelativeLayout acMediaPlayerBottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBottomOverlay == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_dislike;
      ImageButton acMediaPlayerBtnDislike = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnDislike == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_favourites;
      ImageButton acMediaPlayerBtnFavourites = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnFavourites == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_hybrid_channel;
      ImageButton acMediaPlayerBtnHybridChannel = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnHybridChannel == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_info;
      ImageButton acMediaPlayerBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnInfo == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_like;
      ImageButton acMediaPlayerBtnLike = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnLike == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_minimize;
      ImageButton acMediaPlayerBtnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnMinimize == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_more;
      ImageButton acMediaPlayerBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnMore == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_next_track;
      ImageButton acMediaPlayerBtnNextTrack = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnNextTrack == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_play_pause_stop;
      ImageButton acMediaPlayerBtnPlayPauseStop = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnPlayPauseStop == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_prev_track;
      ImageButton acMediaPlayerBtnPrevTrack = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnPrevTrack == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_quality_container;
      LinearLayout acMediaPlayerBtnQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnQualityContainer == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_quality_space;
      RelativeLayout acMediaPlayerBtnQualitySpace = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnQualitySpace == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_share;
      ImageButton acMediaPlayerBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnShare == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_shuffle_track;
      ImageButton acMediaPlayerBtnShuffleTrack = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnShuffleTrack == null) {
        break missingId;
      }

      id = R.id.ac_media_player_btn_song_lyric;
      ImageButton acMediaPlayerBtnSongLyric = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBtnSongLyric == null) {
        break missingId;
      }

      id = R.id.ac_media_player_buffering_progress;
      ProgressBar acMediaPlayerBufferingProgress = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerBufferingProgress == null) {
        break missingId;
      }

      id = R.id.ac_media_player_controller_container;
      RelativeLayout acMediaPlayerControllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerControllerContainer == null) {
        break missingId;
      }

      id = R.id.ac_media_player_iv_bg;
      ImageView acMediaPlayerIvBg = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerIvBg == null) {
        break missingId;
      }

      id = R.id.ac_media_player_iv_blur_certain;
      ImageView acMediaPlayerIvBlurCertain = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerIvBlurCertain == null) {
        break missingId;
      }

      id = R.id.ac_media_player_like_dislike_container;
      LinearLayout acMediaPlayerLikeDislikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerLikeDislikeContainer == null) {
        break missingId;
      }

      id = R.id.ac_media_player_seekbar;
      SeekBar acMediaPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerSeekbar == null) {
        break missingId;
      }

      id = R.id.ac_media_player_snowflake;
      SnowfallView acMediaPlayerSnowflake = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerSnowflake == null) {
        break missingId;
      }

      id = R.id.ac_media_player_time_info_container;
      LinearLayout acMediaPlayerTimeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTimeInfoContainer == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_artist_title;
      TextView acMediaPlayerTxtArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtArtistTitle == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_current_time;
      TextView acMediaPlayerTxtCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtCurrentTime == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_duration;
      TextView acMediaPlayerTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtDuration == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_info_container;
      LinearLayout acMediaPlayerTxtInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtInfoContainer == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_page_title;
      TextView acMediaPlayerTxtPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtPageTitle == null) {
        break missingId;
      }

      id = R.id.ac_media_player_txt_song_title;
      TextView acMediaPlayerTxtSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerTxtSongTitle == null) {
        break missingId;
      }

      id = R.id.ac_media_player_viewpager2;
      ViewPager2 acMediaPlayerViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerViewpager2 == null) {
        break missingId;
      }

      id = R.id.ac_stream_quality_tooltip_container;
      RelativeLayout acStreamQualityTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (acStreamQualityTooltipContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.txt_stream_quality_tooltip;
      TextView txtStreamQualityTooltip = ViewBindings.findChildViewById(rootView, id);
      if (txtStreamQualityTooltip == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The arguments must stay in the
      // constructor's parameter order: many of them share a type, such as the ImageButtons, so a
      // swap would still compile but bind the wrong view to a field.
      return new ActivityAudioPlayerBinding((ConstraintLayout) rootView,
          acMediaPlayerBottomOverlay, acMediaPlayerBtnDislike, acMediaPlayerBtnFavourites,
          acMediaPlayerBtnHybridChannel, acMediaPlayerBtnInfo, acMediaPlayerBtnLike,
          acMediaPlayerBtnMinimize, acMediaPlayerBtnMore, acMediaPlayerBtnNextTrack,
          acMediaPlayerBtnPlayPauseStop, acMediaPlayerBtnPrevTrack,
          acMediaPlayerBtnQualityContainer, acMediaPlayerBtnQualitySpace, acMediaPlayerBtnShare,
          acMediaPlayerBtnShuffleTrack, acMediaPlayerBtnSongLyric, acMediaPlayerBufferingProgress,
          acMediaPlayerControllerContainer, acMediaPlayerIvBg, acMediaPlayerIvBlurCertain,
          acMediaPlayerLikeDislikeContainer, acMediaPlayerSeekbar, acMediaPlayerSnowflake,
          acMediaPlayerTimeInfoContainer, acMediaPlayerTxtArtistTitle, acMediaPlayerTxtCurrentTime,
          acMediaPlayerTxtDuration, acMediaPlayerTxtInfoContainer, acMediaPlayerTxtPageTitle,
          acMediaPlayerTxtSongTitle, acMediaPlayerViewpager2, acStreamQualityTooltipContainer,
          guideline, guideline2, guideline3, txtStreamQualityTooltip);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name, so the
    // message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; it reports a layout whose children do not match the views this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
