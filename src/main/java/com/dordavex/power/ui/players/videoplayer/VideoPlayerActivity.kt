/*
 * Plays one video or live stream, described by a launch bundle, in an ExoPlayer view and exposes
 * it through a media session. getBundle copies the bundle into the view model and sets up the
 * controls for live or on-demand playback. It then prepares the player and sends play, pause and
 * seek requests from both the on-screen controller and the media session through connectivity
 * checks. The listener stores player errors in the view model, and handleError retries them right
 * away when online, or later when an internet-available event arrives on the event bus. Rotation
 * toggles full screen, and onDestroy detaches the session before releasing the player.
 */
package com.dordavex.power.ui.players.videoplayer

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityVideoPlayerBinding
import com.dordavex.power.eventbus.EBInternetConnection
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.makeStatusBarTransparent
import com.dordavex.power.utils.openSystemShare
import com.dordavex.power.utils.setFullScreen
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showNoInternetDialog

import java.io.IOException

import org.greenrobot.eventbus.Subscribe
import org.kodein.di.generic.instance

class VideoPlayerActivity : BaseActivity() {

    /**
     * Created on first access from the injected factory; it holds the state the activity reads and
     * writes, such as the media URL, the stored error, the retry counter and the resume position.
     */
    private val viewModel: VideoPlayerViewModel by lazy {
        val factory: VideoPlayerViewModelFactory by instance()
        ViewModelProvider(this, factory).get(VideoPlayerViewModel::class.java)
    }

    /**
     * Built on first access with the HTTP-backed media source factory. The listener is attached
     * here once and removed in onDestroy. Noisy-audio handling makes the player pause when audio
     * output becomes noisy, for example when headphones are unplugged.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(this@VideoPlayerActivity).setMediaSourceFactory(defaultMediaSourceFactory).build().apply {
            setHandleAudioBecomingNoisy(true)
            addListener(mPlayerListener)
        }
    }

    // Mediasession
    private val mMediaSession: MediaSessionCompat by lazy {
        // The session's pending intent reopens the app's launch activity; if the package has no
        // launch intent, the session is built with a null one.
        val launchIntent: Intent? = packageManager?.getLaunchIntentForPackage(packageName)

        val pendingIntent: PendingIntent? = launchIntent?.let {
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there and FLAG_UPDATE_CURRENT below it.
            PendingIntent.getActivity(
                this,
                0, it,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The user agent string is reused as the session tag.
        MediaSessionCompat(this, userAgent, null, pendingIntent)

    }

    /**
     * Turns media session commands into player calls. The player and control dispatcher are
     * attached in getBundle, and only when a media URL is present.
     */
    private val mMediaSessionConnector: MediaSessionConnector by lazy {
        MediaSessionConnector(mMediaSession)
    }

    /**
     * PlayerListener looks up its views when it is constructed, so this must not be touched before
     * the layout binding exists; the first access happens when the player is built in getBundle.
     */
    private val mPlayerListener: PlayerListener by lazy {
        PlayerListener()
    }

    /**
     * Network URIs go through the HTTP factory below, while DefaultDataSourceFactory covers the
     * non-network URI schemes.
     */
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory by lazy {
        DefaultMediaSourceFactory(DefaultDataSourceFactory(this, defaultHttpDataSourceFactory))
    }

    private val userAgent: String by lazy {
        // For example, an app named X passes the label "X/Video", and Util.getUserAgent adds the
        // app version and platform details to it.
        Util.getUserAgent(this, resources.getString(R.string.app_name) + "/Video")
    }

    private val defaultHttpDataSourceFactory: DefaultHttpDataSourceFactory by lazy {
        // The trailing true allows cross-protocol redirects, so a stream redirected between http
        // and https still loads; both timeouts keep the library defaults.
        DefaultHttpDataSourceFactory(userAgent, null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true)
    }

    override fun getLayoutId(): ViewBinding = ActivityVideoPlayerBinding.inflate(layoutInflater)
    override val binding: ActivityVideoPlayerBinding get() = super.binding as ActivityVideoPlayerBinding

    override fun onStart() {
        super.onStart()
        // Posted each time the activity becomes visible.
        postMediaActionState(MediaActions.ReleasePlayer, context = this)
    }

    override fun getBundle(bundle: Bundle) {
        // Registering on the bus first lets connectivity events reach internetAvailable. Any setup
        // exception is only logged, which leaves the screen without playback rather than crashing
        // it.
        try {
            eventBus.register(this)
            makeStatusBarTransparent(R.color.black, this)
            window.changeNavigationBarColor(Color.BLACK)
            setViewModelData(bundle)
            setTitleSubtitleInfo()
            setCustomClickEvents()

            val ivLive: ImageView = binding.acVideoPlayer.findViewById(R.id.exo_iv_live)
            val txtLive: TextView = binding.acVideoPlayer.findViewById(R.id.exo_txt_live)
            val pauseButton: ImageView = binding.acVideoPlayer.findViewById(R.id.exo_pause)
            val progressBuffering: ProgressBar = binding.acVideoPlayer.findViewById(R.id.exo_progress_buffering)
            val exoRemaining: TextView = binding.acVideoPlayer.findViewById(R.id.exo_position)
            val exoDruation: TextView = binding.acVideoPlayer.findViewById(R.id.exo_duration)
            val exoProgress: DefaultTimeBar = binding.acVideoPlayer.findViewById(R.id.exo_progress)

            // An empty URL, which is the bundle default, skips all player and session wiring, so
            // nothing plays.
            if (viewModel.mediaURL.isNotEmpty()) {
                // Live streams lose the seek controls, and the pause button shows a stop icon
                // because pauseMedia stops a live player. The session offers only play, pause and
                // stop.
                if (viewModel.isLiveStream) {
                    hideFastPrevNextForward()
                    pauseButton.setImageResource(R.drawable.ic_player_stop_button)
                    ivLive.show()
                    txtLive.show()
                    progressBuffering.hide()
                    exoRemaining.hide()
                    exoDruation.hide()
                    mMediaSessionConnector.setEnabledPlaybackActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                } else {
                    ivLive.hide()
                    txtLive.hide()
                    progressBuffering.show()
                    exoRemaining.show()
                    exoDruation.show()
                    exoProgress.show()
                    // On-demand media also gets rewind and fast-forward in the session.
                    mMediaSessionConnector.setEnabledPlaybackActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD)
                }

                // The true flag lets the player manage audio focus itself.
                player.setAudioAttributes(viewModel.audioAttributes, true)
                // setViewModelData has just built mediaItem, so it is non-null at this point.
                player.setMediaItem(viewModel.mediaItem!!)
                player.prepare()
                binding.acVideoPlayer.player = player

                mMediaSessionConnector.setPlayer(player)

                // Play and pause from the session, such as a headset or notification, pass through
                // the same connectivity check as the on-screen button.
                mMediaSessionConnector.setControlDispatcher(object : DefaultControlDispatcher() {
                    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                        return handlePlayPause(playWhenReady)
                    }
                })

                player.play()

                binding.acVideoPlayer.setControlDispatcher(object : DefaultControlDispatcher() {
                    override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
                        // When offline, the seek is refused: the no-internet dialog is shown and
                        // false is returned, so the player never receives the seek.
                        return if (isInternetAvaibable(this@VideoPlayerActivity)) {
                            super.dispatchSeekTo(player, windowIndex, positionMs)
                        } else {
                            showNoInternetDialog(this@VideoPlayerActivity)
                            false
                        }
                    }

                    override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                        return handlePlayPause(playWhenReady)
                    }
                })
            }
        } catch (e: Exception) {
            debug(e)
        }
    }

    private fun handlePlayPause(playWhenReady: Boolean): Boolean {
        // A pause request always goes through, but a play request goes through only when online.
        // For example, play while online calls playMedia and returns true; play while offline
        // shows the dialog and returns false; pause calls pauseMedia and returns false.
        return if (!playWhenReady || isInternetAvaibable(this@VideoPlayerActivity)) {
            if (playWhenReady) {
                playMedia()
                true
            } else {
                pauseMedia()
                false
            }
        } else {
            showNoInternetDialog(this@VideoPlayerActivity)
            false
        }
    }

    // LISTENERS
    private fun setCustomClickEvents() {
        binding.acVideoPlayer.findViewById<ImageButton>(R.id.exo_fullscreen_icon).setOnClickListener { changeDisplay() }
        binding.acVideoPlayer.findViewById<ImageButton>(R.id.exo_btn_back).setOnClickListener { backButton() }

        val btnShare: ImageButton = binding.acVideoPlayer.findViewById(R.id.exo_btn_share)
        // The share button is hidden when the bundle gave no share URL.
        if (viewModel.shareURL.isNotEmpty()) {
            btnShare.setOnClickListener { openSystemShare(this, makeShareBundle(viewModel.shareURL)) }
        } else {
            btnShare.hide()
        }
    }

    private fun setTitleSubtitleInfo() {
        // Empty strings leave the layout's own text untouched.
        if (viewModel.title.isNotEmpty()) {
            val txtChannelName: TextView = binding.acVideoPlayer.findViewById(R.id.exo_txt_channel_name)
            txtChannelName.text = viewModel.title
            // Selecting the view lets a marquee-ellipsized title scroll.
            txtChannelName.isSelected = true
        }
        if (viewModel.subTitle.isNotEmpty()) {
            val txtChannelNameSpot: TextView = binding.acVideoPlayer.findViewById(R.id.exo_txt_channel_name_spot)
            txtChannelNameSpot.text = viewModel.subTitle
            txtChannelNameSpot.show()
        }
    }

    /**
     * Missing keys fall back to an empty string, 0 or false.
     */
    private fun setViewModelData(bundle: Bundle) {
        with(viewModel) {
            title = bundle.getString("title", "")
            subTitle = bundle.getString("subtitle", "")
            mediaURL = bundle.getString("mediaUrl", "")
            itemID = bundle.getInt("itemID")
            ownerID = bundle.getInt("ownerID")
            isLiveStream = bundle.getBoolean("isLiveStream")
            shareURL = bundle.getString("shareURL", "")
            // A URL ending in ".m3u8" is tagged explicitly as HLS, and any other URL leaves the
            // type to be inferred. For example, ".../live.m3u8?token=x" does not end with the
            // suffix, so it takes the fromUri path.
            mediaItem = if (mediaURL.endsWith(".m3u8")) {
                MediaItem.Builder().setMimeType(MimeTypes.APPLICATION_M3U8).setUri(mediaURL).build()
            } else {
                MediaItem.fromUri(mediaURL)
            }
        }
    }

    // LISTENERS
    @Subscribe
    fun internetAvailable(res: EBInternetConnection) {
        debug("videoplayer internetAvailable:${res.isAvailable}")
        // When connectivity returns, a stored error is retried through handleError. Disconnect
        // events, and events with no stored error, do nothing.
        if (res.isAvailable) {
            viewModel.playerErrorType?.apply { handleError(this) }
        }
    }

    private fun hideFastPrevNextForward() {
        // The buttons are shrunk to zero size rather than hidden. The safe calls allow for layouts
        // that lack these ids.
        val exo_ffwd: ImageButton? = binding.acVideoPlayer.findViewById(R.id.exo_ffwd)
        exo_ffwd?.apply {
            layoutParams.width = 0
            layoutParams.height = 0
        }
        val exo_rew: ImageButton? = binding.acVideoPlayer.findViewById(R.id.exo_rew)
        exo_rew?.apply {
            layoutParams.width = 0
            layoutParams.height = 0
        }
    }

    private fun backButton() {
        // In full screen, back only rotates to portrait, and onConfigurationChanged then clears
        // the full-screen state; otherwise it closes the activity.
        if (viewModel.isFullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            finish()
        }
    }

    private fun changeDisplay() {
        // This only requests an orientation; isFullScreen changes when the resulting configuration
        // change arrives.
        requestedOrientation = if (viewModel.isFullScreen) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Any orientation other than landscape counts as not full screen.
        viewModel.isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        changeUI()
        super.onConfigurationChanged(newConfig)
    }

    private fun pauseMedia() {
        // A live stream is stopped outright, so playMedia has to re-prepare it and jump to the
        // live edge. On-demand media only clears playWhenReady, which keeps its position.
        if (viewModel.isLiveStream) {
            player.stop()
        } else {
            player.playWhenReady = false
        }
    }

    private fun resumeMedia() {
        // Re-preparation happens only after a stop, an error or the end of media; the seek
        // restores the saved position or the default one.
        if (player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) {
            player.prepare()
            player.seekTo(player.currentWindowIndex, getSeekPos())
        }
    }

    private fun playMedia() {
        if (viewModel.isLiveStream) {
            // If an error is stored, the player is always re-prepared. Otherwise it is re-prepared
            // when idle or ended.
            viewModel.playerErrorType?.apply {
                player.prepare()
            } ?: kotlin.run {
                if (isBehindLiveException(viewModel.playerErrorType?.sourceException) || player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) {
                    player.prepare()
                }
            }

            // C.TIME_UNSET seeks to the window's default position, which for a live window is the
            // live edge.
            player.seekTo(player.currentWindowIndex, C.TIME_UNSET)
        } else {
            resumeMedia()
        }
        // Set after any re-prepare, so playback starts as soon as the player is ready.
        player.playWhenReady = true
    }

    /**
     * A null exception yields false.
     */
    private fun isBehindLiveException(sourceException: IOException?): Boolean {
        sourceException?.apply {
            return this is BehindLiveWindowException
        }
        return false
    }

    private fun getSeekPos(): Long {
        // A position of 0 or less maps to the default position. For example, an on-demand error at
        // 42000 ms resumes at 42000.
        return if (viewModel.resumePosition > 0L) viewModel.resumePosition else C.TIME_UNSET
    }

    private fun handleError(errorType: ExoPlaybackException) {
        // Retries continue only while retryCount differs from minimumRetryCount. The count goes
        // back to 0 once playback is ready and playing, so after an error at count 0 with a limit
        // of 3, at most three consecutive attempts run.
        if (viewModel.retryCount != viewModel.minimumRetryCount) {
            when (errorType.type) {
                ExoPlaybackException.TYPE_SOURCE,
                ExoPlaybackException.TYPE_UNEXPECTED,
                ExoPlaybackException.TYPE_RENDERER -> {
                    // playMedia runs before the error and position are cleared, so it still sees
                    // the stored error for a live re-prepare and the saved position for the
                    // on-demand seek.
                    playMedia()
                    viewModel.playerErrorType = null
                    viewModel.resumePosition = 0L
                }
                // Remote errors are only logged, but they still count toward the retry limit
                // below.
                ExoPlaybackException.TYPE_REMOTE -> debug("TYPE_REMOTE")
            }
            viewModel.retryCount++
        }
    }

    private fun changeUI() {
        val imgFullScreen: ImageButton = binding.acVideoPlayer.findViewById(R.id.exo_fullscreen_icon)
        // Landscape shows the shrink icon and full-screen window flags; portrait restores both.
        if (viewModel.isFullScreen) {
            imgFullScreen.setImageResource(R.drawable.ic_fullscreen_skrink)
            window.setFullScreen(true)
        } else {
            imgFullScreen.setImageResource(R.drawable.ic_fullscreen_expand)
            window.setFullScreen(false)
        }
    }

    override fun onDestroy() {
        // The connector is detached from the player before the session is released, and the player
        // is released after its listener is removed; the bus is unregistered last.
        mMediaSessionConnector.setPlayer(null)
        mMediaSession.run {
            release()
            isActive = false
        }
        player.removeListener(mPlayerListener)
        player.release()
        eventBus.unregister(this)
        super.onDestroy()
    }

    private inner class PlayerListener : Player.EventListener {
        /**
         * Both views are looked up once, when the listener is created.
         */
        val playPauseContainer: RelativeLayout = binding.acVideoPlayer.findViewById(R.id.playPauseContainerInner)
        val buffering: ProgressBar = binding.acVideoPlayer.findViewById(R.id.exo_progress_buffering)

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Idle or ended restores the play/pause controls and stops the stats timer,
                // whether the media is live or not.
                Player.STATE_IDLE, Player.STATE_ENDED -> {
                    playPauseContainer.show()
                    buffering.hide()
                    binding.acVideoPlayer.controllerHideOnTouch = true
                    viewModel.stopVideoStatsTimer()
                }
                Player.STATE_BUFFERING -> {
                    // While buffering, the controller is shown and kept from hiding on touch, so
                    // the spinner stays on screen.
                    binding.acVideoPlayer.controllerHideOnTouch = false
                    buffering.show()
                    playPauseContainer.hide()

                    if (!binding.acVideoPlayer.isControllerVisible) {
                        binding.acVideoPlayer.showController()
                    }
                }
                Player.STATE_READY -> {
                    // Reaching ready while playing resets the retry counter, which gives later
                    // errors a full set of retries. The stats timer runs only for on-demand media.
                    if (playWhenReady) {
                        binding.acVideoPlayer.controllerHideOnTouch = true
                        buffering.hide()
                        playPauseContainer.show()
                        viewModel.retryCount = 0
                        if (!viewModel.isLiveStream) {
                            viewModel.startVideoStatsTimer()
                        }
                    } else {
                        if (!viewModel.isLiveStream) {
                            viewModel.stopVideoStatsTimer()
                        }
                    }
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            // The error is kept for a later retry, and the on-demand position is saved for
            // resumeMedia. When offline, the retry waits for internetAvailable.
            viewModel.playerErrorType = error
            if (!viewModel.isLiveStream) {
                viewModel.resumePosition = player.currentPosition
            }
            if (isInternetAvaibable(this@VideoPlayerActivity)) {
                handleError(error)
            }
        }
    }
}
