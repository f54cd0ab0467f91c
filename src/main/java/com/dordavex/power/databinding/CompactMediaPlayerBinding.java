/*
 * Binds a compact player layout whose RelativeLayout root holds a seek bar, a buffering progress
 * bar, a status button, and title and subtitle texts. Either inflate overload parses the layout
 * and passes the root to bind. bind resolves those five children by id and also exposes the root a
 * second time as compactPlayer. A binding is returned only when every lookup succeeds; otherwise
 * bind throws NullPointerException naming the first missing id.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavex.power.R;

public final class CompactMediaPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ProgressBar, so the view with this id must be a ProgressBar or a subclass of it.
   */
  @NonNull
  public final ProgressBar acMediaPlayerSeekbar;

  /**
   * The same object that getRoot returns, held under a field of its own.
   */
  @NonNull
  public final RelativeLayout compactPlayer;

  @NonNull
  public final ImageButton compactPlayerBtnPlayerStatus;

  @NonNull
  public final ProgressBar compactPlayerBufferingProgress;

  @NonNull
  public final TextView compactPlayerTxtSubtitle;

  @NonNull
  public final TextView compactPlayerTxtTitle;

  private CompactMediaPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar acMediaPlayerSeekbar, @NonNull RelativeLayout compactPlayer,
      @NonNull ImageButton compactPlayerBtnPlayerStatus,
      @NonNull ProgressBar compactPlayerBufferingProgress,
      @NonNull TextView compactPlayerTxtSubtitle, @NonNull TextView compactPlayerTxtTitle) {
    this.rootView = rootView;
    this.acMediaPlayerSeekbar = acMediaPlayerSeekbar;
    this.compactPlayer = compactPlayer;
    this.compactPlayerBtnPlayerStatus = compactPlayerBtnPlayerStatus;
    this.compactPlayerBufferingProgress = compactPlayerBufferingProgress;
    this.compactPlayerTxtSubtitle = compactPlayerTxtSubtitle;
    this.compactPlayerTxtTitle = compactPlayerTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompactMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters at this step; attaching happens below through
    // addView when requested.
    View root = inflater.inflate(R.layout.compact_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactMediaPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Failed lookups break out of this block. The seek bar is tried first, so a layout lacking
    // both it and the title reports only R.id.ac_media_player_seekbar.
    missingId: {
      id = R.id.ac_media_player_seekbar;
      ProgressBar acMediaPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (acMediaPlayerSeekbar == null) {
        break missingId;
      }

      // The cast happens between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before the status button is searched for.
      RelativeLayout compactPlayer = (RelativeLayout) rootView;

      id = R.id.compact_player_btn_player_status;
      ImageButton compactPlayerBtnPlayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayerBtnPlayerStatus == null) {
        break missingId;
      }

      id = R.id.compact_player_buffering_progress;
      ProgressBar compactPlayerBufferingProgress = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayerBufferingProgress == null) {
        break missingId;
      }

      id = R.id.compact_player_txt_subtitle;
      TextView compactPlayerTxtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayerTxtSubtitle == null) {
        break missingId;
      }

      id = R.id.compact_player_txt_title;
      TextView compactPlayerTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (compactPlayerTxtTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Swapping the two ProgressBar
      // or the two TextView arguments would still compile but would bind the wrong views.
      return new CompactMediaPlayerBinding((RelativeLayout) rootView, acMediaPlayerSeekbar,
          compactPlayer, compactPlayerBtnPlayerStatus, compactPlayerBufferingProgress,
          compactPlayerTxtSubtitle, compactPlayerTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
