// Stand-in for the ExoPlayer 2.14 mediasession extension's TimelineQueueNavigator: publishes the
// player's timeline windows as the session queue (ids = window indices) and handles skip actions.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {

    /**
     * Fixed at ten here, whereas the library also has a constructor that takes the maximum queue
     * size from the caller.
     */
    private static final int MAX_QUEUE_SIZE = 10;

    private final MediaSessionCompat mediaSession;
    private int firstQueued = C.INDEX_UNSET;
    private int queuedCount;
    private int queuedCountTotal = -1;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** Description of the window at windowIndex, used for its queue item and the session metadata. */
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return 0;
        }
        long actions = 0;
        if (timeline.getWindowCount() > 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        }
        if (player.hasPrevious() || player.isCurrentWindowSeekable()) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        if (player.hasNext()) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        return actions;
    }

    @Override
    public void onTimelineChanged(Player player) {
        publishQueue(player);
    }

    @Override
    public void onCurrentWindowIndexChanged(Player player) {
        int current = player.getCurrentWindowIndex();
        if (firstQueued == C.INDEX_UNSET || current < firstQueued || current >= firstQueued + queuedCount
                || player.getCurrentTimeline().getWindowCount() != queuedCountTotal) {
            publishQueue(player);
        }
    }

    @Override
    public long getActiveQueueItemId(Player player) {
        return player.getCurrentTimeline().isEmpty() ? MediaSessionCompat.QueueItem.UNKNOWN_ID : player.getCurrentWindowIndex();
    }

    @Override
    public void onSkipToPrevious(Player player, ControlDispatcher controlDispatcher) {
        controlDispatcher.dispatchPrevious(player);
    }

    @Override
    public void onSkipToQueueItem(Player player, ControlDispatcher controlDispatcher, long id) {
        Timeline timeline = player.getCurrentTimeline();
        if (id >= 0 && id < timeline.getWindowCount() && !player.isPlayingAd()) {
            controlDispatcher.dispatchSeekTo(player, (int) id, C.TIME_UNSET);
        }
    }

    @Override
    public void onSkipToNext(Player player, ControlDispatcher controlDispatcher) {
        controlDispatcher.dispatchNext(player);
    }

    private void publishQueue(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        int count = timeline.getWindowCount();
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        queuedCountTotal = count;
        if (count == 0) {
            firstQueued = C.INDEX_UNSET;
            queuedCount = 0;
            mediaSession.setQueue(queue);
            return;
        }
        int size = Math.min(count, MAX_QUEUE_SIZE);
        int current = Math.max(0, Math.min(player.getCurrentWindowIndex(), count - 1));
        // Queues a plain run of consecutive indices centred on the current window and ignores
        // shuffle mode, whereas the library walks the timeline outward from the current window in
        // the player's shuffle order.
        int first = Math.max(0, Math.min(current - size / 2, count - size));
        for (int i = first; i < first + size; i++) {
            queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, i), i));
        }
        firstQueued = first;
        queuedCount = size;
        mediaSession.setQueue(queue);
    }
}
