/*
 * Holds the video player's state and runs a one-per-session viewing-stats report. A handler ticker
 * counts watched seconds once per second. When the count reaches the configured minimum, it sends
 * the item's stats through the repository. A successful send stops the ticker and blocks restarts.
 * A failed send resets the count, so it retries after another full interval. onCleared stops the
 * ticker.
 */
package com.dordavex.power.ui.players.videoplayer

import android.os.Handler

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.mediaplayer.VideoPlayerRepository
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.debug

import kotlinx.coroutines.launch

class VideoPlayerViewModel(
    private val repository: VideoPlayerRepository,
    private val postParams: PostParams,
    private val appConfig: AppConfig
) : BaseViewModel() {

    //exoPlayer
    var isFullScreen = false
    var playerErrorType: ExoPlaybackException? = null
    var mediaItem: MediaItem? = null
    var mediaURL = ""
    var shareURL = ""
    var title = ""
    var subTitle = ""
    var retryCount = 0
    val minimumRetryCount = 1
    var resumePosition = 0L
    var userWatchedTime = 0
    var isLiveStream = false
    var ownerID = -1
    var itemID = -1
    private var isSendStats = false
    /**
     * Built fresh on every read, so it follows the current isLiveStream: live streams are tagged
     * as music, others as speech.
     */
    val audioAttributes: AudioAttributes get() = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(if(isLiveStream) C.CONTENT_TYPE_MUSIC else C.CONTENT_TYPE_SPEECH)
        .build()
    private val mHandler = Handler()
    private val videoStatsUpdateTimer = object : Runnable {
        override fun run() {
            debug("userWatchedTime:$userWatchedTime")
            // Equality means the send fires on a single tick only; with a minimum of 30 the first
            // tick sees 0, so the send happens on the 31st tick, about 30 seconds in.
            if (userWatchedTime == appConfig.read().videocastStatsMinSeconds){
                sendVideoStats()
            }
            userWatchedTime++
            mHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Removing pending callbacks before posting keeps a single tick chain running, so repeated
     * starts cannot double the counting rate.
     */
    fun startVideoStatsTimer(){
        if (isSendStats){
            return
        }
        stopVideoStatsTimer()
        mHandler.postDelayed(videoStatsUpdateTimer, 0)
    }

    fun stopVideoStatsTimer(){
        mHandler.removeCallbacks(videoStatsUpdateTimer)
    }

    /**
     * Runs on ioScope; the ticker is stopped and the flag set only after the request returns
     * without throwing.
     */
    private fun sendVideoStats(){
        ioScope.launch {
            try {
                val hashMap = postParams.getPostParams()
                hashMap["ownerID"] = ownerID.toString()
                hashMap["itemID"] = itemID.toString()
                hashMap["itemType"] = "3"
                repository.getDataFromURL("v3/Tools/updateStats",hashMap)
                stopVideoStatsTimer()
                isSendStats = true
                debug("sendVideoStats()")
            }catch (e:Exception){
                debug("sendVideoStats:$e")
                // Resetting to zero lets the ticker reach the minimum again, giving another
                // attempt after a full interval.
                userWatchedTime = 0
            }
        }
    }

    override fun onCleared() {
        stopVideoStatsTimer()
        super.onCleared()
    }

}
