/*
 * Declares the player views that AudioPlayerActivity exposes as read-only properties, each
 * returned from its view binding. Through this one type, code can reach the title labels, the
 * playback and action buttons, the paging ViewPager2, the seek bar with its time labels and the
 * loading indicator.
 */
package com.dordavex.power.ui.players.audioplayer

import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

interface AudioPlayerViews {

    val pageTitle: TextView
    val artistTitle: TextView
    val songTitle: TextView
    val likeDislikeContainer: LinearLayout
    val txtsInfoContainer: LinearLayout
    val timeInfoContainer: LinearLayout
    val qualityButton: LinearLayout
    val dislikeButton: ImageButton
    val likeButton: ImageButton
    val hybridChannelButton: ImageButton
    val prevButton: ImageButton
    val playPauseStopButton: ImageButton
    val nextButton: ImageButton
    val favouriteButton: ImageButton
    val infoButton: ImageButton
    val lyricsButton: ImageButton
    val shuffleButton: ImageButton
    /**
     * Pages timeline entries in Channel mode and queue items in Audiocast and Chart mode.
     */
    val viewPager: ViewPager2
    val seekBar: SeekBar
    val currentTime: TextView
    val totalDurationTime: TextView
    val loadingProgressBar: ProgressBar

}
