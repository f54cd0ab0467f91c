// Stand-in for the ExoPlayer 2.14 mediasession extension's MediaSessionConnector: joins a Player to a
// MediaSessionCompat (transport callbacks -> ControlDispatcher/preparer/navigator/providers, player
// state -> PlaybackStateCompat, metadata and queue).
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.HashMap;
import java.util.Map;

public final class MediaSessionConnector {

    /** Receives custom commands sent through MediaControllerCompat.sendCommand. */
    public interface CommandReceiver {
        boolean onCommand(Player player, ControlDispatcher controlDispatcher, String command, Bundle extras, ResultReceiver cb);
    }

    /** Handles the prepare and play-from actions of the session. */
    public interface PlaybackPreparer extends CommandReceiver {
        long getSupportedPrepareActions();
        void onPrepare(boolean playWhenReady);
        void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras);
        void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras);
        void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras);
    }

    /** Supplies one custom action for the playback state and handles it when it is triggered. */
    public interface CustomActionProvider {
        void onCustomAction(Player player, ControlDispatcher controlDispatcher, String action, Bundle extras);
        PlaybackStateCompat.CustomAction getCustomAction(Player player);
    }

    /** Publishes the session queue and handles the skip actions. */
    public interface QueueNavigator {
        long getSupportedQueueNavigatorActions(Player player);
        void onTimelineChanged(Player player);
        void onCurrentWindowIndexChanged(Player player);
        long getActiveQueueItemId(Player player);
        void onSkipToPrevious(Player player, ControlDispatcher controlDispatcher);
        void onSkipToQueueItem(Player player, ControlDispatcher controlDispatcher, long id);
        void onSkipToNext(Player player, ControlDispatcher controlDispatcher);
    }

    private static final long PLAYER_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_REWIND
            | PlaybackStateCompat.ACTION_SET_REPEAT_MODE | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
    private static final long PREPARE_ACTIONS = PlaybackStateCompat.ACTION_PREPARE | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH | PlaybackStateCompat.ACTION_PREPARE_FROM_URI
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
            | PlaybackStateCompat.ACTION_PLAY_FROM_URI;
    private static final long QUEUE_ACTIONS = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;

    public final MediaSessionCompat mediaSession;

    private final SessionCallback sessionCallback = new SessionCallback();
    private final PlayerListener playerListener = new PlayerListener();
    private final Map<String, CustomActionProvider> customActionMap = new HashMap<>();
    private Player player;
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private PlaybackPreparer playbackPreparer;
    private CustomActionProvider[] customActionProviders = new CustomActionProvider[0];
    private QueueNavigator queueNavigator;
    private long enabledPlaybackActions = PLAYER_ACTIONS;
    private CharSequence customErrorMessage;
    private int customErrorCode;
    private Bundle customErrorExtras;

    public MediaSessionConnector(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    /** Attaches the player (or detaches with null); session commands reach the player only while one is set. */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(playerListener);
            mediaSession.setCallback(null);
        }
        this.player = player;
        if (player != null) {
            Looper looper = player.getApplicationLooper();
            // Session callbacks run on the player's application looper here; ExoPlayer's connector
            // instead requires that looper to be the one the connector was created on and throws
            // IllegalArgumentException otherwise.
            mediaSession.setCallback(sessionCallback, new Handler(looper != null ? looper : Looper.getMainLooper()));
            player.addListener(playerListener);
            playerListener.lastWindowIndex = player.getCurrentWindowIndex();
            if (queueNavigator != null) {
                queueNavigator.onTimelineChanged(player);
            }
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher != null ? controlDispatcher : new DefaultControlDispatcher();
        invalidateMediaSessionPlaybackState();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
        invalidateMediaSessionPlaybackState();
    }

    public void setCustomActionProviders(CustomActionProvider... customActionProviders) {
        this.customActionProviders = customActionProviders != null ? customActionProviders.clone() : new CustomActionProvider[0];
        invalidateMediaSessionPlaybackState();
    }

    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
        if (queueNavigator != null && player != null) {
            queueNavigator.onTimelineChanged(player);
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    /** Limits the player actions (play/pause/stop/seek/ff/rewind/repeat/shuffle) the session offers. */
    public void setEnabledPlaybackActions(long enabledPlaybackActions) {
        this.enabledPlaybackActions = enabledPlaybackActions & PLAYER_ACTIONS;
        invalidateMediaSessionPlaybackState();
    }

    /** A non-null message puts the session into STATE_ERROR with that message; null clears it. */
    public void setCustomErrorMessage(CharSequence message) {
        // A message given without a code gets ERROR_CODE_UNKNOWN_ERROR in this stub, whereas
        // ExoPlayer uses ERROR_CODE_APP_ERROR.
        setCustomErrorMessage(message, message == null ? 0 : PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, null);
    }

    public void setCustomErrorMessage(CharSequence message, int code, Bundle extras) {
        customErrorMessage = message;
        customErrorCode = code;
        customErrorExtras = extras;
        invalidateMediaSessionPlaybackState();
    }

    public void invalidateMediaSessionPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        long now = SystemClock.elapsedRealtime();
        Player p = player;
        customActionMap.clear();
        if (p == null) {
            builder.setActions(preparerActions());
            // Without a player this stub still reports a custom error, and it gives an unknown
            // position; ExoPlayer's connector always publishes STATE_NONE at position 0 when no
            // player is set.
            if (customErrorMessage != null) {
                builder.setErrorMessage(customErrorCode, customErrorMessage);
                builder.setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, now);
                builder.setExtras(customErrorExtras);
            } else {
                builder.setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, now);
            }
            mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
            mediaSession.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
            mediaSession.setPlaybackState(builder.build());
            return;
        }
        for (CustomActionProvider provider : customActionProviders) {
            PlaybackStateCompat.CustomAction action = provider.getCustomAction(p);
            if (action != null) {
                customActionMap.put(action.getAction(), provider);
                builder.addCustomAction(action);
            }
        }
        int state;
        ExoPlaybackException error = p.getPlayerError();
        if (customErrorMessage != null) {
            state = PlaybackStateCompat.STATE_ERROR;
            builder.setErrorMessage(customErrorCode, customErrorMessage);
            builder.setExtras(customErrorExtras);
        } else if (error != null) {
            state = PlaybackStateCompat.STATE_ERROR;
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error.getMessage());
        } else {
            state = mapState(p.getPlaybackState(), p.getPlayWhenReady());
        }
        float speed = state == PlaybackStateCompat.STATE_PLAYING ? p.getPlaybackParameters().speed : 0f;
        long activeId = queueNavigator != null ? queueNavigator.getActiveQueueItemId(p) : MediaSessionCompat.QueueItem.UNKNOWN_ID;
        builder.setActions(playerActions(p))
                .setActiveQueueItemId(activeId)
                .setBufferedPosition(p.getBufferedPosition())
                .setState(state, p.getCurrentPosition(), speed, now);
        int repeat = p.getRepeatMode();
        mediaSession.setRepeatMode(repeat == Player.REPEAT_MODE_ONE ? PlaybackStateCompat.REPEAT_MODE_ONE
                : repeat == Player.REPEAT_MODE_ALL ? PlaybackStateCompat.REPEAT_MODE_ALL : PlaybackStateCompat.REPEAT_MODE_NONE);
        mediaSession.setShuffleMode(p.getShuffleModeEnabled() ? PlaybackStateCompat.SHUFFLE_MODE_ALL : PlaybackStateCompat.SHUFFLE_MODE_NONE);
        mediaSession.setPlaybackState(builder.build());
    }

    /** Publishes metadata built from the active queue item's description plus the player's duration. */
    public void invalidateMediaSessionMetadata() {
        Player p = player;
        if (p == null || p.getCurrentTimeline().isEmpty()) {
            // With no player or an empty timeline this stub clears the metadata with null, where
            // ExoPlayer's default metadata provider publishes an empty MediaMetadataCompat.
            mediaSession.setMetadata(null);
            return;
        }
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // Here the duration is left out while an ad plays and a dynamic window keeps its reported
        // duration; ExoPlayer always writes a duration, -1 when it is unset or the window is
        // dynamic, and marks ads with METADATA_KEY_ADVERTISEMENT.
        if (!p.isPlayingAd()) {
            long duration = p.getDuration();
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration == C.TIME_UNSET ? -1 : duration);
        }
        MediaDescriptionCompat description = null;
        // Only a TimelineQueueNavigator supplies the description here, asked directly for the
        // current window; ExoPlayer's default provider instead looks up the active item id in the
        // session's published queue, whatever navigator built it.
        if (queueNavigator instanceof TimelineQueueNavigator
                && queueNavigator.getActiveQueueItemId(p) != MediaSessionCompat.QueueItem.UNKNOWN_ID) {
            description = ((TimelineQueueNavigator) queueNavigator).getMediaDescription(p, p.getCurrentWindowIndex());
        }
        if (description != null) {
            Bundle extras = description.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    putMetadataValue(builder, key, extras.get(key));
                }
            }
            putText(builder, MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, description.getTitle());
            putText(builder, MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, description.getSubtitle());
            putText(builder, MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description.getDescription());
            if (extras == null || !extras.containsKey(MediaMetadataCompat.METADATA_KEY_TITLE)) {
                putText(builder, MediaMetadataCompat.METADATA_KEY_TITLE, description.getTitle());
            }
            if (description.getIconBitmap() != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
            }
            if (description.getIconUri() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, description.getIconUri().toString());
            }
            if (description.getMediaId() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
            }
            if (description.getMediaUri() != null) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, description.getMediaUri().toString());
            }
        }
        mediaSession.setMetadata(builder.build());
    }

    /** Asks the queue navigator to republish the queue from the current timeline. */
    public void invalidateMediaSessionQueue() {
        if (queueNavigator != null && player != null) {
            queueNavigator.onTimelineChanged(player);
        }
        invalidateMediaSessionMetadata();
    }

    private static void putText(MediaMetadataCompat.Builder builder, String key, CharSequence value) {
        if (value != null) {
            try {
                builder.putText(key, value);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private static void putMetadataValue(MediaMetadataCompat.Builder builder, String key, Object value) {
        try {
            if (value instanceof String) {
                builder.putString(key, (String) value);
            } else if (value instanceof CharSequence) {
                builder.putText(key, (CharSequence) value);
            } else if (value instanceof Long) {
                builder.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                builder.putLong(key, (Integer) value);
            } else if (value instanceof Bitmap) {
                builder.putBitmap(key, (Bitmap) value);
            } else if (value instanceof RatingCompat) {
                builder.putRating(key, (RatingCompat) value);
            }
        } catch (IllegalArgumentException ignored) {
            // key defined by MediaMetadataCompat with another type
        }
    }

    private static int mapState(int playerState, boolean playWhenReady) {
        switch (playerState) {
            case Player.STATE_BUFFERING:
                return playWhenReady ? PlaybackStateCompat.STATE_BUFFERING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_READY:
                return playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
            case Player.STATE_ENDED:
                return PlaybackStateCompat.STATE_STOPPED;
            default:
                return PlaybackStateCompat.STATE_NONE;
        }
    }

    private long preparerActions() {
        return playbackPreparer != null ? playbackPreparer.getSupportedPrepareActions() & PREPARE_ACTIONS : 0;
    }

    private long playerActions(Player p) {
        long actions = 0;
        Timeline timeline = p.getCurrentTimeline();
        // With an empty timeline or during an ad this stub offers no repeat or shuffle action;
        // ExoPlayer's base actions keep both of them alongside play, pause and stop.
        if (!timeline.isEmpty() && !p.isPlayingAd()) {
            actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                    | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE;
            if (p.isCurrentWindowSeekable()) {
                actions |= PlaybackStateCompat.ACTION_SEEK_TO;
                if (controlDispatcher.isFastForwardEnabled()) {
                    actions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
                }
                if (controlDispatcher.isRewindEnabled()) {
                    actions |= PlaybackStateCompat.ACTION_REWIND;
                }
            }
        } else {
            // nothing loaded yet: play/pause still reach the dispatcher (it may load the queue itself)
            actions = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP;
        }
        actions &= enabledPlaybackActions;
        actions |= preparerActions();
        if (queueNavigator != null) {
            actions |= queueNavigator.getSupportedQueueNavigatorActions(p) & QUEUE_ACTIONS;
        }
        return actions;
    }

    private boolean canDispatchPlayerAction(long action) {
        return player != null && (enabledPlaybackActions & action) != 0;
    }

    private boolean canDispatchToPreparer(long action) {
        return playbackPreparer != null && (playbackPreparer.getSupportedPrepareActions() & action) != 0;
    }

    private boolean canDispatchToNavigator(long action) {
        return player != null && queueNavigator != null
                && (queueNavigator.getSupportedQueueNavigatorActions(player) & action) != 0;
    }

    private final class PlayerListener implements Player.Listener {
        int lastWindowIndex = C.INDEX_UNSET;

        @Override
        public void onEvents(Player p, Player.Events events) {
            if (p != player) {
                return;
            }
            int windowIndex = p.getCurrentWindowIndex();
            boolean metadataChanged = false;
            if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
                if (queueNavigator != null) {
                    queueNavigator.onTimelineChanged(p);
                }
                metadataChanged = true;
            } else if (windowIndex != lastWindowIndex || events.contains(Player.EVENT_POSITION_DISCONTINUITY)
                    || events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
                if (queueNavigator != null) {
                    queueNavigator.onCurrentWindowIndexChanged(p);
                }
                metadataChanged = true;
            }
            if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)) {
                metadataChanged = true; // duration becomes known once ready
            }
            lastWindowIndex = windowIndex;
            invalidateMediaSessionPlaybackState();
            if (metadataChanged) {
                invalidateMediaSessionMetadata();
            }
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (!canDispatchPlayerAction(PlaybackStateCompat.ACTION_PLAY)) {
                return;
            }
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                // An idle player is prepared through the preparer here only if the preparer lists
                // ACTION_PREPARE; ExoPlayer hands it to any preparer that is set and falls back to
                // dispatchPrepare only when none is.
                if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PREPARE)) {
                    playbackPreparer.onPrepare(true);
                } else {
                    controlDispatcher.dispatchPrepare(player);
                }
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
            }
            controlDispatcher.dispatchSetPlayWhenReady(player, true);
        }

        @Override
        public void onPause() {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_PAUSE)) {
                controlDispatcher.dispatchSetPlayWhenReady(player, false);
            }
        }

        @Override
        public void onStop() {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_STOP)) {
                // Stop is dispatched without reset in this stub, whereas ExoPlayer's connector
                // dispatches stop with reset set to true.
                controlDispatcher.dispatchStop(player, false);
            }
        }

        @Override
        public void onSeekTo(long positionMs) {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_SEEK_TO)) {
                controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), positionMs);
            }
        }

        @Override
        public void onFastForward() {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_FAST_FORWARD)) {
                controlDispatcher.dispatchFastForward(player);
            }
        }

        @Override
        public void onRewind() {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_REWIND)) {
                controlDispatcher.dispatchRewind(player);
            }
        }

        @Override
        public void onSetRepeatMode(int mode) {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_SET_REPEAT_MODE)) {
                int playerMode = mode == PlaybackStateCompat.REPEAT_MODE_ONE ? Player.REPEAT_MODE_ONE
                        : (mode == PlaybackStateCompat.REPEAT_MODE_ALL || mode == PlaybackStateCompat.REPEAT_MODE_GROUP)
                        ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF;
                controlDispatcher.dispatchSetRepeatMode(player, playerMode);
            }
        }

        @Override
        public void onSetShuffleMode(int mode) {
            if (canDispatchPlayerAction(PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)) {
                boolean enabled = mode == PlaybackStateCompat.SHUFFLE_MODE_ALL || mode == PlaybackStateCompat.SHUFFLE_MODE_GROUP;
                controlDispatcher.dispatchSetShuffleModeEnabled(player, enabled);
            }
        }

        @Override
        public void onSkipToNext() {
            if (canDispatchToNavigator(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)) {
                queueNavigator.onSkipToNext(player, controlDispatcher);
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (canDispatchToNavigator(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)) {
                queueNavigator.onSkipToPrevious(player, controlDispatcher);
            }
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (canDispatchToNavigator(PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM)) {
                queueNavigator.onSkipToQueueItem(player, controlDispatcher, id);
            }
        }

        @Override
        public void onPrepare() {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PREPARE)) {
                playbackPreparer.onPrepare(false);
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, false, extras);
            }
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, false, extras);
            }
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PREPARE_FROM_URI)) {
                playbackPreparer.onPrepareFromUri(uri, false, extras);
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)) {
                playbackPreparer.onPrepareFromMediaId(mediaId, true, extras);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH)) {
                playbackPreparer.onPrepareFromSearch(query, true, extras);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            if (canDispatchToPreparer(PlaybackStateCompat.ACTION_PLAY_FROM_URI)) {
                playbackPreparer.onPrepareFromUri(uri, true, extras);
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            CustomActionProvider provider = customActionMap.get(action);
            if (player != null && provider != null) {
                provider.onCustomAction(player, controlDispatcher, action, extras);
                invalidateMediaSessionPlaybackState();
            }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            // Commands reach only the playback preparer here; ExoPlayer offers each command to the
            // preparer, the queue navigator and every registered command receiver in turn until
            // one returns true.
            if (player != null && playbackPreparer != null) {
                playbackPreparer.onCommand(player, controlDispatcher, command, extras, cb);
            }
        }
    }
}
