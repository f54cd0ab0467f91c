/*
 * Holds the video player layout's root and the player view inside it, found once by id. inflate
 * parses the layout and calls bind. bind looks up the player view and throws if it is absent, so a
 * returned binding always has every field set.
 */
package com.dordavex.power.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dordavex.power.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView acVideoPlayer;

  @NonNull
  public final ConstraintLayout videoPlayerContainer;

  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView acVideoPlayer, @NonNull ConstraintLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.acVideoPlayer = acVideoPlayer;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so the throw after this block can only report
    // R.id.ac_video_player.
    missingId: {
      id = R.id.ac_video_player;
      PlayerView acVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (acVideoPlayer == null) {
        break missingId;
      }

      // The container and the root are one object, and the cast throws ClassCastException if the
      // layout's root is another type.
      ConstraintLayout videoPlayerContainer = (ConstraintLayout) rootView;

      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, acVideoPlayer,
          videoPlayerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
