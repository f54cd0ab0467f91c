/*
 * Runs background audio playback as a media browser service: one ExoPlayer instance, wrapped by a
 * MediaSessionCompat through MediaSessionConnector, plays the PlaylistItem queue kept in
 * playlistQueue and mirrored as MediaItem objects in mediaItems. Playback requests come in through
 * init, through EventBus subscriptions, and through the session's control dispatcher and playback
 * preparer, and most of them end in playMedia, resumeMedia or pauseMedia, followed by playControl.
 * PlayerEventListener carries player state back out by driving the notification, foreground
 * status, the per-second timer task and UI events. Channel playlists are re-fetched on a Handler
 * schedule taken from the shortest remaining-seconds value, and browse trees for car clients are
 * built from server responses in aoLoadDataFromServer. onCreate must run before the notification
 * manager, session connector or preparer is used, because they read the lateinit session fields.
 */
package com.dordavex.power.services.media

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.google.gson.reflect.TypeToken
import com.dordavex.power.MainActivity
import com.dordavex.power.PowerApplication
import com.dordavex.power.R
import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.NetworkConnectionInterceptor
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.modules.custom.audiocast.AudiocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.custom.playlist.PlaylistViewResponse
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.eventbus.EBChannelReOrder
import com.dordavex.power.eventbus.EBInternetConnection
import com.dordavex.power.eventbus.EBMediaPlayerFavouritesStatus
import com.dordavex.power.eventbus.EBMediaPlayerOnProgressChanged
import com.dordavex.power.eventbus.EBMediaPlayerTimerInfo
import com.dordavex.power.eventbus.EBSleepMode
import com.dordavex.power.services.media.fordsdl.FordSdlController
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.ui.players.audioplayer.AudioPlayerActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.ItemTypes
import com.dordavex.power.utils.MainActivityState
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.convertDrawableToBitmap
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.getMeta
import com.dordavex.power.utils.isCarUiMode
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.isPaidMember
import com.dordavex.power.utils.isTv
import com.dordavex.power.utils.lazyDeferred
import com.dordavex.power.utils.makeDeepLink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Implements the AndroidAutoImpl members (prefixed ao) and the FordSdlController.FordCallBacks
 * members (prefixed ford), so browse clients, the fordSdlController and bound in-process callers
 * all share one player, one queue and one media session.
 */
class PowerMediaService : MediaBrowserServiceCompat(), AndroidAutoImpl, FordSdlController.FordCallBacks {


    /**
     * onBind hands out this binder to every bind whose action is not the media browser interface,
     * so in-process callers can reach the service instance through getService.
     */
    private val powerBinder = PowerBinder()
    /**
     * Keeps startForeground from running again on every ongoing notification post; it is cleared
     * when playback pauses and when the notification is cancelled.
     */
    private var isForegroundService = false
    /**
     * Checks the caller's package name and uid against the allowed-callers XML resource; onGetRoot
     * returns a null root to any caller this validator rejects.
     */
    private val packageValidator by lazy {
        PackageValidator(this, R.xml.allowed_media_browser_callers)

    }
    private val notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val playerListener by lazy {
        PlayerEventListener()
    }
    private val mediaSessionConnectorControlDispatcher by lazy {
        MediaSessionConnectorControlDispatcher()
    }

    private val mediaSessionConnectorPlaybackPreparer by lazy {
        MediaSessionConnectorPlaybackPreparer()
    }
    /**
     * Counts player-error retries. handleError retries only while this differs from
     * minimumRetryCount (1), and the count goes back to 0 on READY, on an explicit PLAY, on an
     * item change and on a new queue, so each item gets a single automatic retry.
     */
    private var retryCount = 0
    private val powerApplication by lazy {
        application as PowerApplication
    }
    private val mainALC by lazy {
        powerApplication.mainALC
    }
    internal val appContainer by lazy {
        powerApplication.appContainer
    }
    /**
     * Comes from the "cafeCLubOnAirPlaylist" bundle flag; while it is true, startRefreshToPlaylist
     * still requests the refresh URL but applies nothing from the response to the queue.
     */
    private var isCafeClubOnAir = false

    /**
     * Holds the last player error. It stays set while the device is offline so that
     * internetAvailable can hand it to handleError later, and while it is non-null playMedia
     * rebuilds the player's items before seeking.
     */
    private var playerErrorType: ExoPlaybackException? = null
    /**
     * Index into playlistQueue of the item being played; it is -1 before the first queue is
     * loaded, which makes playMedia fall back to the player's own window index.
     */
    internal var currentPlayingIndex = -1
    /**
     * Index of the item played before the latest seek or auto transition; handleError compares it
     * with currentPlayingIndex to decide whether a failing item is skipped backwards or forwards.
     */
    private var prevPlayingIndex = -1
    private val minimumRetryCount = 1
    internal var currentPlayingID = -1
    /**
     * Pausing a channel zeroes currentPlayingID, so the channel's id is kept here instead;
     * channelReOrder falls back to it, and READY clears it to 0.
     */
    private var currentPlayingHistoryID = -1
    /**
     * Skip distance in milliseconds for backWardTrack and fastForwardTrack, which is 15 seconds
     * each way.
     */
    private val fastAndBackForwardTime = 15000
    internal var playerType: PlayerType = PlayerType.Channel
    private val job = Job()
    /**
     * Runs on the Main dispatcher despite its name, and it shares job with aoIoScope, so
     * cancelChildren in breakOutToMusic and job.cancel in releaseService also cancel browse loads
     * started through aoIoScope.
     */
    private val ioScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Set when a call rings or goes off-hook; once playback suppression clears,
     * onPlaybackSuppressionReasonChanged restarts playback and READY resets the flag.
     */
    private var isPhoneRinging: Boolean = false
    /**
     * When non-null, this position overrides the position argument of playMedia and makes
     * resumeMedia seek before playing. It is filled for Audiocast and Chart on calls, errors and
     * breakOutToMusic.
     */
    private var resumePosition: Long? = null
    /**
     * True while playControl has paused the player to fetch a secure stream link, so that the
     * READY-but-paused branch of the listener does not post a PAUSE state to the UI in the
     * meantime.
     */
    private var secureStreamRequestIsActive: Boolean = false

    /**
     * Built on first use with the network interceptor, so any request made while the device is
     * offline can fail with NoInternetException, which several callers handle separately.
     */
    internal val repository by lazy {
        val networkConnectionInterceptor =
            NetworkConnectionInterceptor(mContext)
        val api = PowerApi(networkConnectionInterceptor)
        return@lazy PowerMediaReposiory(api)
    }

    /**
     * Built on first access, which happens in onCreate through setPlayer.
     * setHandleAudioBecomingNoisy makes the player pause when audio output becomes noisy, for
     * example when headphones are unplugged. The listener added here is removed only in
     * releaseService.
     */
    private val player: SimpleExoPlayer by lazy {
        SimpleExoPlayer.Builder(this)
            .setMediaSourceFactory(defaultMediaSourceFactory)
            .build()
            .also {
                it.setHandleAudioBecomingNoisy(true)
                it.addListener(playerListener)
            }
    }
    /**
     * A 250x250 bitmap that getCurrentLargeIcon returns at once, before the real artwork download
     * finishes.
     */
    private val placeHolder by lazy {
        return@lazy convertDrawableToBitmap(R.drawable.iv_placeholder, 250, 250)
    }
    /**
     * Notification id 100 on channel "powerMediaNotification_1", the same id createChannel
     * registers. Its first access reads mMediaSession, so it must not be touched before onCreate
     * has run.
     */
    private val playerNotificationManager: PlayerNotificationManager by lazy {
        return@lazy PlayerNotificationManager.Builder(
            mContext,
            100,
            "powerMediaNotification_1",
            NotificationMediaAdapter()  //create a custom media description adapter
        )
            .apply {
                setNotificationListener(NotificationListener()) //custom ntf behaviours
            }
            .build()
            .apply {

                setSmallIcon(R.drawable.ic_stat_onesignal_default)
                setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                setMediaSessionToken(
                    mMediaSession.sessionToken
                )
                setUseNextActionInCompactView(true)
                setUsePreviousActionInCompactView(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setColor(Color.BLACK)
                setColorized(true)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Uses the same dispatcher as the session connector, so notification buttons
                // follow the same play/pause, skip and rewind rules as session controllers.
                setControlDispatcher(
                    mediaSessionConnectorControlDispatcher
                )
            }

    }

    /**
     * Serves both as the HTTP user agent and as the tag of the MediaSessionCompat created in
     * onCreate.
     */
    private val userAgent: String by lazy {
        return@lazy Util.getUserAgent(
            this,
            mResources.getString(R.string.app_name)
        )
    }
    /**
     * Passes no transfer listener and the library's default timeouts; the final true lets
     * redirects cross between http and https.
     */
    private val defaultHttpDataSourceFactory: DefaultHttpDataSourceFactory by lazy {
        return@lazy DefaultHttpDataSourceFactory(
            userAgent,
            null,
            DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
            DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS,
            true
        )
    }
    /**
     * Wraps the HTTP factory in DefaultDataSourceFactory so local and network URIs both resolve;
     * an HLS stream is recognised by the M3U8 MIME type that buildMediaSource sets.
     */
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory by lazy {
        return@lazy DefaultMediaSourceFactory(
            DefaultDataSourceFactory(
                this,
                defaultHttpDataSourceFactory
            )
        )
    }
    private val mContext: Context by lazy {
        return@lazy applicationContext
    }
    private val mResources: Resources by lazy {
        return@lazy mContext.resources
    }
    /**
     * A Handler built without a looper binds to the looper of the thread that creates the service,
     * which is the main thread, so the timer and refresh runnables and their counters run on the
     * main thread.
     */
    private val mHandler = Handler()
    private lateinit var mMediaSession: MediaSessionCompat
    private lateinit var mMediaSessionConnector: MediaSessionConnector
    /**
     * A single reused list: createMediaItemList clears and refills it on every call and returns
     * it. Its size also gates updateQueue and channelReOrder, which treat an empty list as
     * "nothing loaded yet".
     */
    private val mediaItems by lazy {
        return@lazy arrayListOf<MediaItem>()
    }

    /**
     * Kept parallel to the player's windows, so a window index picks the matching PlaylistItem in
     * the notification adapter, the queue navigator and the timer stats.
     */
    internal val playlistQueue by lazy {
        return@lazy arrayListOf<PlaylistItem>()
    }
    /**
     * Delay in seconds until the next channel refresh; each refresh resets it to 99999 and then
     * lowers it to the smallest remaining-seconds value in the response.
     */
    private var refreshTime = 0
    /**
     * Posted on mHandler by startRefreshToPlaylist and removed by clearRefresh, so at most one
     * refresh stays scheduled when clearRefresh runs before each new start.
     */
    private val refreshChannelRunnable: Runnable = Runnable {
        startRefreshToPlaylist()
    }
    /**
     * Android 12 and later require PendingIntents to declare mutability, so FLAG_IMMUTABLE is
     * added there; older versions get FLAG_UPDATE_CURRENT alone.
     */
    val flag =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
    private val telephonyManager: TelephonyManager by lazy {
        getSystemService(TELEPHONY_SERVICE) as TelephonyManager
    }
    /**
     * Typed as Any because it holds a TelephonyCallback on Android 12+ and a PhoneStateListener
     * below that; releaseService casts it back by the same SDK check.
     */
    private var callStateListener: Any? = null
    /**
     * Seconds of real progress counted by the timer task; it is reset to 0 whenever the item
     * changes, so the stats threshold is measured per item.
     */
    private var userWatchedTime = 0

    /**
     * Runs once a second on mHandler while Audiocast or Chart plays. For example, at position
     * 61500 ms in a 180000 ms item it posts duration 180, elapsed 61 and remaining 119.
     */
    private val timerTaskRemainingTime: Runnable = object : Runnable {
        override fun run() {
            val totalSecond = TimeUnit.MILLISECONDS.toSeconds(
                player.currentPosition
            ).toInt()
            val duration = TimeUnit.MILLISECONDS.toSeconds(
                player.duration
            ).toInt()
            // Posted sticky, so a player screen that subscribes later still receives the latest
            // timer values.
            eventBus.postSticky(
                EBMediaPlayerTimerInfo(
                    duration,
                    totalSecond,
                    duration - totalSecond,
                    playerType
                )
            )
            // While the position is still under one second, the task re-posts after a second.
            // userWatchedTime only starts counting once playback has actually advanced.
            if (totalSecond == 0) {
                mHandler.postDelayed(this, 1000L)
            } else {
                // Fires on the single tick where the counter equals the configured minimum,
                // because the counter keeps increasing afterwards. With a minimum of 30, stats go
                // out on the 31st tick after playback leaves second zero.
                if (userWatchedTime == appContainer.provideAppConfig().read().audicastStatsMinSeconds) {
                    // başarı ile dinlendi
                    sendAudiocastStats()
                }
                userWatchedTime++
                mHandler.postDelayed(this, 1000L)

            }
        }


    }

    /**
     * Reports the current item to the stats endpoint with its owner id, item id and an item type
     * chosen by isDJ. The current item is read through getPlaylistWithExtras at
     * currentPlayingIndex.
     */
    private fun sendAudiocastStats() {
        val m = getPlaylistWithExtras(
            playlistQueue,
            currentPlayingIndex,
            playerType
        )

        // The extras map may lack a PlaylistItem under this key, for example when the index does
        // not match the queue; in that case nothing is sent.
        if (m["playlistCurrentItemKey"] !== null && m["playlistCurrentItemKey"] is PlaylistItem) {
            val listItem = m["playlistCurrentItemKey"] as PlaylistItem
            ioScope.launch {
                try {

                    val postParams = appContainer.providePostParams().getPostParams()
                    postParams["ownerID"] = listItem.ownerID.toString()
                    postParams["itemID"] = listItem.id.toString()
                    postParams["itemType"] =
                        ((if (listItem.isDJ) ItemTypes.DJSET.value else ItemTypes.PODCAST.value) / 2).toString()
                    val postResponse by
                        lazyDeferred {
                            repository.getDynamicDataServiceFromUrl(
                                "v3/Feed/sendStats",
                                postParams
                            )
                        }
                    // The response is only logged and every exception is swallowed, so a failed
                    // stats call has no effect on playback or later ticks.
                    debug(appContainer.provideGSON().toJson(postResponse.await()))
                } catch (e: Exception) {
                }
            }
        }


    }


    /**
     * Media browser clients bind with SERVICE_INTERFACE and need the MediaBrowserServiceCompat
     * binder; any other bind gets PowerBinder for direct in-process access.
     */
    override fun onBind(intent: Intent?): IBinder? {

        if (SERVICE_INTERFACE.equals(intent?.action)) {
            return super.onBind(intent)
        }
        return powerBinder
    }

    /**
     * The order matters: the session must exist and be active before sessionToken is published and
     * before the connector, which builds the lazy player, is wired to it.
     */
    override fun onCreate() {
        super.onCreate()

        // The app's launch intent becomes the session activity that system media UI opens when
        // tapped; it is null if the package has no launcher entry.
        val activity = packageManager?.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, flag)
        }
        mMediaSession =
            MediaSessionCompat(
                this,
                userAgent,
                null,
                activity
            ).apply {
                // An active session receives media button events and is visible to controllers.
                isActive = true
            }

        // MediaBrowserServiceCompat needs the token set during onCreate, or browser clients cannot
        // complete their connection.
        sessionToken = mMediaSession.sessionToken

        // The connector maps session transport controls onto the player through the custom
        // dispatcher, handles prepare requests through the preparer, adds the shuffle custom
        // action and exposes the queue through the navigator.
        mMediaSessionConnector = MediaSessionConnector(mMediaSession).apply {
            setPlayer(player)
            setControlDispatcher(mediaSessionConnectorControlDispatcher)
            setPlaybackPreparer(mediaSessionConnectorPlaybackPreparer)
            setCustomActionProviders(aoCustomShuffleButton)
            setQueueNavigator(TimeLineQueuNavigator())
        }
        // Registration is needed for every @Subscribe method below; releaseService unregisters it.
        eventBus.register(this)
        initNotificationChannel()
        // Call-state tracking is skipped on TV, so on TV no automatic resume follows a call.
        if (!isTv(mContext)) {
            initReadPhoneState()
        }

    }

    /**
     * Makes PlayerNotificationManager rebuild the notification from NotificationMediaAdapter, for
     * example after updateQueue changes titles.
     */
    fun updatePlayerNotification() {
        playerNotificationManager.invalidate()
    }

    /**
     * Detaching the player cancels the media notification, which calls
     * NotificationListener.onNotificationCancelled and so drops foreground state and stops the
     * service.
     */
    private fun hidePlayerNotification() {
        debug("hidePlayerNotification")
        playerNotificationManager.setPlayer(null)
    }

    /**
     * Configures the notification controls for the current type and queue size, then attaches the
     * player; it is called on each READY with playWhenReady.
     */
    private fun showPlayerNotification() {
        debug("showPlayerNotification")

        playerNotificationManager.apply {
            when (playerType) {
                PlayerType.Audiocast,
                PlayerType.Chart -> {
                    setUseChronometer(true)
                    setUseStopAction(false)
                    setUsePlayPauseActions(true)
                }
                PlayerType.Powermoji -> {
                    setUseChronometer(true)
                    setUseStopAction(false)
                    setUsePlayPauseActions(true)
                }

                else -> {
                    setUseChronometer(false)
                    setUsePlayPauseActions(true)

                }
            }
            // Skip buttons appear only for queues of two or more items, matching the size checks
            // in nextTrack and prevTrack.
            if (playlistQueue.size > 1) {
                setUsePreviousActionInCompactView(true)
                setUseNextActionInCompactView(true)
                setUseNextAction(true)
                setUsePreviousAction(true)
            } else {
                setUsePreviousActionInCompactView(false)
                setUseNextActionInCompactView(false)
                setUseNextAction(false)
                setUsePreviousAction(false)
            }
            // Attaching the player last means the first notification is built with the options set
            // above.
            setPlayer(player)
        }
    }

    /**
     * Each non-null start intent is checked by the fordSdlController and given to
     * MediaButtonReceiver, which turns media-button key events into session callbacks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        debug("onstartcommand")

        return intent?.let {
            // The second argument is true when the player is not currently playing.
            fordSdlController.checkFordSyncRequest(intent, !isPlaying())
            if (::mMediaSession.isInitialized) {
                MediaButtonReceiver.handleIntent(mMediaSession, intent)
            }
            // START_STICKY asks the system to recreate the service after it is killed; a null
            // intent, as on such a restart, returns START_STICKY_COMPATIBILITY instead.
            START_STICKY
        } ?: START_STICKY_COMPATIBILITY
    }

    /**
     * Swiping the app away stops and resets the player, except in car UI mode, where playback
     * continues.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (!isCarUiMode(mContext)) {
            player.stop(true)
        }
        debug("ontastremoved")
    }


    /**
     * releaseService runs before super.onDestroy so the player, session and listeners are freed
     * while the service is still alive.
     */
    override fun onDestroy() {
        releaseService()
        super.onDestroy()
    }

    /**
     * Loads a queue from intent extra "bundle" (keys "playlist", "playingIndex", "playerTypeKey",
     * "refreshPlaylistUrlKey", "cafeCLubOnAirPlaylist"). The type, refresh URL and on-air flag are
     * stored even when the queue is empty, but a reload happens only when the selected item's id
     * differs from currentPlayingID.
     */
    fun init(intent: Intent) {
        val bundle: Bundle? = intent.getBundleExtra("bundle")
        bundle?.let {
            val queueItem =
                it.getParcelableArrayList<PlaylistItem>("playlist")
            // A missing index defaults to the first item.
            val playingIndex = it.getInt("playingIndex", 0)
            // The bundle must carry a PlayerType under "playerTypeKey"; a missing value fails this
            // cast.
            val pType: PlayerType =
                it.getSerializable("playerTypeKey") as PlayerType

            playerType = pType

            // A null refresh URL disables periodic refresh for this queue.
            refreshURL = it.getString("refreshPlaylistUrlKey", null)

            isCafeClubOnAir = it.getBoolean("cafeCLubOnAirPlaylist", false)

            if (!queueItem.isNullOrEmpty()) {
                val newPlayingID =
                    findPlayingID(queueItem, playingIndex)
                // Re-selecting the item that is already playing skips rebuilding the player, so
                // playback is not interrupted.
                if (currentPlayingID != newPlayingID) {
                    retryCount = 0
                    // Any pending refresh for the old queue is cancelled before the queue is
                    // replaced, so it cannot overwrite the new queue.
                    clearRefresh()
                    playlistQueue.clear()
                    playlistQueue.addAll(queueItem)
                    player.apply {
                        // The repeat mode is computed after playlistQueue holds the new items,
                        // because it depends on the new queue size.
                        repeatMode = getPlaylistRepeatMode()
                        // The second argument true lets the player manage audio focus, which is
                        // why a call suppresses playback and the suppression callback can restart
                        // it.
                        setAudioAttributes(getAudioAttributes(), true)
                        // The player starts at playingIndex at that item's default position,
                        // because C.TIME_UNSET means no explicit start position.
                        setMediaItems(createMediaItemList(queueItem), playingIndex, C.TIME_UNSET)
                        prepare()
                    }
                    // playControl runs before currentPlayingIndex is updated; it reads
                    // player.currentWindowIndex, which setMediaItems has already moved to
                    // playingIndex.
                    playControl()
                    currentPlayingIndex = playingIndex
                    currentPlayingID = newPlayingID
                    if (playerType == PlayerType.Channel && refreshURL != null) {
                        startRefreshToPlaylist()
                    }
                } else {
                    // For Chart, re-selecting the same item resumes it from resumePosition; for
                    // the other types the call changes nothing.
                    if (playerType == PlayerType.Chart) {
                        resumeMedia()
                    }
                }
            }
        }


    }


    /**
     * Registers the call-state listener only when READ_PHONE_STATE is granted; without it nothing
     * records resume positions on calls.
     */
    private fun initReadPhoneState() {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ uses TelephonyCallback delivered on the main executor; older
                // versions use the deprecated PhoneStateListener. Both forward to
                // onCallStateChange.
                telephonyManager.registerTelephonyCallback(
                    mContext.mainExecutor,
                    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            onCallStateChange(state)
                        }
                    }.also { callStateListener = it })
            } else {
                telephonyManager.listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        onCallStateChange(state)
                    }
                }.also { callStateListener = it }, PhoneStateListener.LISTEN_CALL_STATE)
            }
        }
    }

    /**
     * Only ringing and off-hook are handled; idle is ignored because resuming is driven by the
     * player's suppression-reason callback, not by the call ending.
     */
    private fun onCallStateChange(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                if (playerType == PlayerType.Audiocast ||
                    playerType == PlayerType.Chart
                ) {
                    // Only Audiocast and Chart items keep a position; channels are live and
                    // restart at their default position.
                    resumePosition = player.currentPosition
                }

                isPhoneRinging = true
            }
        }
    }


    /**
     * On Android 8+ deletes the older channel id "powerMediaNotification" if it exists and
     * registers "powerMediaNotification_1", the id PlayerNotificationManager posts to.
     */
    private fun initNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(mContext)
            val oldChannel = notificationManager.getNotificationChannel("powerMediaNotification")
            if (oldChannel != null) {
                notificationManager.deleteNotificationChannel("powerMediaNotification")
            }

            notificationManager.createNotificationChannel(createChannel())
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel(): NotificationChannel {
        // Low importance shows the notification without sound or heads-up.
        val importance = NotificationManager.IMPORTANCE_LOW

        val channel = NotificationChannel(
            "powerMediaNotification_1", "2131886377", importance
        ).apply {
            description = "2131886376" // channel description
            setShowBadge(false)
            setImportance(NotificationManager.IMPORTANCE_LOW)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        // The channel is created here and again by the caller; creating a channel with an id that
        // already exists does not change its importance.
        notificationManager.apply {
            createNotificationChannel(channel)
        }


        // Returns the channel as stored by the system rather than the local object.
        val notificationChannel = notificationManager.getNotificationChannel("powerMediaNotification_1")


        return notificationChannel
    }




    //region player functions
    private fun startIfSleepMode() {
        // If a sleep timer is active with a positive time, it is re-applied each time playback
        // reaches READY.
        val localSleepMode = this.appContainer.provideSleepModeActions().getActiveSleepMode()
        if (localSleepMode != null && localSleepMode.time > 0) {
            this.appContainer.provideSleepModeActions().setSleepMode(localSleepMode.time)
        }
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * Run for MediaActions.ReleasePlayer. It stops the channel refresh, keeps the Audiocast or
     * Chart position unless the item has ended, stops the timer, cancels running coroutines and
     * pauses, leaving the queue in place so playback can be resumed.
     */
    private fun breakOutToMusic() {
        if (playerType == PlayerType.Channel) {
            clearRefresh()
        }
        if (playerType == PlayerType.Audiocast ||
            playerType == PlayerType.Chart
        ) {
            // An ended item stores null, so the next resume starts from the default position
            // instead of seeking to the end.
            resumePosition =
                if (player.playbackState == Player.STATE_ENDED) null else player.currentPosition

            stopTimerTask()
        }

        // Cancels the children of job, which include refresh, secure-link, stats and browse
        // coroutines, while the scope stays usable for new launches.
        ioScope.coroutineContext.cancelChildren()
        pauseMedia()
    }

    /**
     * Jumps back 15 s while playing. From 10000 ms the result would be negative, so it seeks with
     * TIME_UNSET to the item's default position; from 40000 ms it seeks to 25000 ms.
     */
    private fun backWardTrack() {
        if (isPlaying()) {
            if (player.currentPosition - fastAndBackForwardTime < 0) {
                player.seekTo(currentPlayingIndex, C.TIME_UNSET)
            } else {
                player.seekTo(
                    currentPlayingIndex,
                    player.currentPosition - fastAndBackForwardTime
                )
            }
        }
    }

    /**
     * Jumps ahead 15 s while playing, for example from 40000 ms to 55000 ms; there is no upper
     * bound check.
     */
    private fun fastForwardTrack() {
        if (isPlaying()) {
            player.seekTo(
                currentPlayingIndex,
                player.currentPosition + fastAndBackForwardTime
            )
        }
    }

    /**
     * Toggles shuffle only for queues of two or more items; turning it on for a channel queue
     * moves straight to the next channel.
     */
    private fun shuffleMode() {
        if (playlistQueue.size > 1) {
            player.shuffleModeEnabled = !player.shuffleModeEnabled

            if (player.shuffleModeEnabled) {
                if (playerType == PlayerType.Channel) {
                    nextTrack()
                }
            }


            // The new state is posted sticky as the string "true" or "false".
            eventBus.postSticky(player.shuffleModeEnabled.toString())
        }
    }

    /**
     * previousWindowIndex follows the player's shuffle and repeat order, so in shuffle mode this
     * is not necessarily the previous list entry.
     */
    private fun prevTrack() {
        if (player.hasPrevious() && playlistQueue.size > 1) {
            playMedia(player.previousWindowIndex)
        }
    }

    /**
     * nextWindowIndex follows the player's shuffle and repeat order, so with repeat-all on the
     * last item this wraps to window 0.
     */
    private fun nextTrack() {
        if (player.hasNext() && playlistQueue.size > 1) {
            playMedia(player.nextWindowIndex)

        }
    }


    /**
     * Stopping only pauses: the player keeps its items and stays prepared, so a later PLAY
     * continues without reloading.
     */
    private fun stopMedia() {
        pauseMedia()
    }

    /**
     * Setting playWhenReady to false pauses without releasing resources; an already paused player
     * is left untouched.
     */
    private fun pauseMedia() {
        if (isPlaying()) {
            player.playWhenReady = false;
        }
    }


    /**
     * Plays the current item, seeking first when a positive resumePosition exists. A null
     * resumePosition becomes C.TIME_UNSET, which is negative, and so does 0, so neither causes a
     * seek; resumePosition is not cleared here.
     */
    private fun resumeMedia() {
        val playerPosition = resumePosition ?: C.TIME_UNSET
        if (playerPosition > 0L) {
            player.seekTo(currentPlayingIndex, playerPosition)
            player.prepare()
        }
        playControl()
    }

    /**
     * Chooses the index to play: an explicit argument wins, then currentPlayingIndex when it is
     * non-negative, then the player's own window, with a negative result forced to 0. It then
     * seeks and calls playControl; an empty queue and empty item list make it do nothing.
     */
    private fun playMedia(seekToPlayingIndex: Int? = null, position: Long = C.TIME_UNSET) {
        if (mediaItems.size != 0 || playlistQueue.size != 0) {
            var playingIndex: Int =
                if (seekToPlayingIndex == null) {
                    if (currentPlayingIndex < 0) {
                        player.currentWindowIndex
                    } else {
                        currentPlayingIndex
                    }
                } else {
                    seekToPlayingIndex
                }
            // resumePosition beats the position argument, so handleError and the call-resume path
            // land where playback stopped.
            val playerPosition = resumePosition ?: position // başka bir yere geçici olarak gitme gibi durumlar için
            // After any recorded error, the items are rebuilt and the player re-prepared.
            // createMediaItemList has already cleared the player's items, so appending here
            // amounts to replacing them.
            if (isBehindLiveException(playerErrorType?.sourceException) || playerErrorType != null) {
                player.addMediaItems(createMediaItemList(playlistQueue))
                player.prepare()
            }
            // Restarting playback of a refreshable channel list also restarts its refresh
            // schedule, so the first refresh happens immediately.
            if (playerType == PlayerType.Channel && refreshURL != null) {
                clearRefresh()
                startRefreshToPlaylist()
            }
            if (playingIndex < 0) {
                currentPlayingIndex = 0
                playingIndex = 0
            }
            // currentPlayingID is set before the seek, so the discontinuity and READY callbacks
            // compare against the new item.
            currentPlayingID = findPlayingID(playlistQueue, playingIndex)
            player.seekTo(playingIndex, playerPosition)

            playControl()
        }
    }

    /**
     * BehindLiveWindowException means a live stream fell out of its available window; a null
     * source exception counts as not behind.
     */
    private fun isBehindLiveException(sourceException: IOException?): Boolean {
        debug("BEHIND_LIVE_EXCEPTION_ERROR")
        if (sourceException == null) {
            return false
        }
        return sourceException is BehindLiveWindowException
    }

    /**
     * Powermoji and Chart never repeat. Other types repeat the whole list only when it has more
     * than one item, so a single channel stops at the end of its stream instead of looping.
     */
    private fun getPlaylistRepeatMode(): Int =
        if (playerType == PlayerType.Powermoji ||
            playerType == PlayerType.Chart
        ) Player.REPEAT_MODE_OFF else {
            if (playlistQueue.size > 1) {
                Player.REPEAT_MODE_ALL
            } else {
                Player.REPEAT_MODE_OFF
            }
        }

    /**
     * Audiocast, Powermoji and Chart are declared as speech and everything else as music, which
     * affects how the system ducks or pauses for other audio.
     */
    private fun getAudioAttributes(): AudioAttributes =
        AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(
                if (playerType == PlayerType.Audiocast
                    || playerType == PlayerType.Powermoji
                    || playerType == PlayerType.Chart
                ) C.CONTENT_TYPE_SPEECH else C.CONTENT_TYPE_MUSIC
            )
            .build()
    /**
     * Set by init; when null, no channel refresh happens and the internet-restored path skips its
     * restart.
     */
    private var refreshURL: String? = null
    /**
     * Fetches refreshURL and rebuilds the channel queue, then reschedules itself after refreshTime
     * seconds. The parameter counts retries and hides the retryCount field inside this method.
     * When the URL is null, nothing is rescheduled.
     */
    private fun startRefreshToPlaylist(retryCount: Int = 0) {
        debug("servis refresh")
        // The sentinel 99999 is the delay used when no channel reports a remaining time; each
        // refresh starts again from it.
        refreshTime = 99999



        ioScope.launch {
            try {
                val url = refreshURL ?: return@launch

                val repositoryResponse =
                    repository.getDynamicDataServiceFromUrl(
                        url
                    )
                // The typed response is turned back into JSON so that getMeta can read screenType
                // without knowing the response class.
                val response =
                    appContainer.provideGSON().toJson(repositoryResponse)
                val meta = getMeta(response, appContainer.provideGSON())
                if (!isCafeClubOnAir) {
                    // With screenType 2 the response "data" is a single channel object, so the
                    // refreshed queue holds exactly one item.
                    if (meta.screenType == 2) {
                        // local json to ModuleItem
                        val o = JSONObject(response)
                        val data = o.getJSONObject("data").toString()
                        val cafeClub: ModuleItemsForChannel = appContainer.provideGSON()
                            .fromJson(data, object : TypeToken<ModuleItemsForChannel>() {}.type)
                        val playList: ArrayList<PlaylistItem> =
                            arrayListOf()
                        playList.add(
                            prepareChannelItem(cafeClub)
                        )
                        // For the single-channel case any remaining value below the sentinel is
                        // taken, including 0, which schedules the next refresh immediately.
                        cafeClub.timeline?.firstOrNull()?.remainingSeconds?.toInt()?.let {
                            if (it < refreshTime) {
                                refreshTime = it
                            }
                        }


                        // updateQueue replaces the queue only when the player already has items;
                        // the player's MediaItems themselves are not rebuilt here.
                        updateQueue(
                            playList
                        )
                        // Seconds are converted to milliseconds: 45 remaining seconds schedules
                        // the next run 45000 ms later.
                        mHandler.postDelayed(
                            this@PowerMediaService.refreshChannelRunnable,
                            (refreshTime * 1000).toLong()
                        )
                    } else {
                        val response1 =
                            appContainer.provideGSON().fromJson<ChannelListResponse>(
                                response,
                                object : TypeToken<ChannelListResponse>() {}.type
                            )
                        response1.data?.list?.let {
                            val playlistItem: ArrayList<PlaylistItem> =
                                arrayListOf()
                            it.forEach { channel ->

                                playlistItem.add(prepareChannelItem(channel))
                                // Values below 1 are ignored. For remaining times 120, 45 and 0
                                // the next refresh runs after 45 s; if no channel reports a value,
                                // after 99999 s.
                                channel.timeline?.firstOrNull()?.remainingSeconds?.toInt()?.let { t ->
                                    if (t >= 1 && t < refreshTime) {
                                        refreshTime = t

                                    }
                                }
                            }

                            updateQueue(playlistItem)
                            mHandler.postDelayed(
                                this@PowerMediaService.refreshChannelRunnable,
                                (refreshTime * 1000).toLong()
                            )

                        }
                    }
                }
            } catch (e: Exception) {
                // NoInternetException is not retried here; internetAvailable restarts the refresh
                // once connectivity returns, provided refreshError was set while offline.
                if (e is NoInternetException) {
                    // internet gelince tekrara deniycen
                } else {
                    // Other failures retry immediately with counts 1, 2 and 3, so a failing URL is
                    // tried at most four times before the schedule stops.
                    if (retryCount < 3) {
                        startRefreshToPlaylist(retryCount + 1)
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the item at findingIndex, or at currentPlayingIndex when it is null. An
     * index outside the list, or an item without an id, gives 0, which never matches a real
     * playing id.
     */
    private fun findPlayingID(
        queueItem: ArrayList<PlaylistItem>,
        findingIndex: Int? = null
    ): Int {
        val index = findingIndex ?: currentPlayingIndex
        var id = 0
        queueItem.forEachIndexed { i, playlistItem ->
            if (i == index) {
                playlistItem.id?.let {
                    id = it
                }
                return@forEachIndexed
            }
        }
        return id
    }

    /**
     * Returns the first position whose id equals id; when none matches it returns 0, so an unknown
     * id selects the first item.
     */
    private fun findPlayingIndex(queueItem: ArrayList<PlaylistItem>, id: Int): Int {
        var index = 0
        for ((i, playlistItem) in queueItem.withIndex()) {
            if (playlistItem.id != null && playlistItem.id == id) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Builds the session queue description and its extras for one item; a null item yields a
     * description with only the album art extra, if any.
     */
    private fun createMediaDescription(currentPlaylistItem: PlaylistItem?): MediaDescriptionCompat {
        val extras = Bundle()
        // trackImage is the last bitmap loaded for the notification, so the album art here is
        // whatever the notification most recently displayed.
        trackImage?.let {
            extras.putParcelable(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                it
            )
        }

        val builder = MediaDescriptionCompat.Builder()
        currentPlaylistItem?.let { playlistItem ->
            var subtitle: String? = playlistItem.songTitle
            var description: String? = ""
            var title: String? = playlistItem.artistTitle
            // Radio items show the artist as title and the song as subtitle, plus the owner as
            // description only when song info is on air. Other items combine them, for example
            // "Artist - Song", with the owner as subtitle.
            if (playlistItem.isRadio) {
                description = if (playlistItem.playingSongInfo) playlistItem.owner else ""
                // A duration of -1 marks radio as having no known length.
                extras.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1)
            } else {
                subtitle = playlistItem.owner
                // diğer tüm tiplerdede; başlığa sanatçı + şarkı ad
                title =
                    playlistItem.artistTitle + " - " + playlistItem.songTitle
            }
            extras.putString(
                MediaMetadataCompat.METADATA_KEY_ALBUM,
                description
            )
            extras.putString(
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                subtitle
            )
            extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            extras.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)

            builder.apply {
                setTitle(title)
                setSubtitle(subtitle)
                setDescription(description)
                // A null id becomes the string "null".
                setMediaId(playlistItem.id.toString())
                setExtras(extras)
                // The icon URI asks for a 250x250 variant, the same size as the placeholder and
                // the notification artwork.
                playlistItem.image?.let {
                    setIconUri(
                        getImageWithSize(it,
                            250,
                            250
                        ).toUri()
                    )
                }
                // Only the first media URL is used here, whatever quality the player actually
                // loaded.
                playlistItem.media?.let { mediaList ->
                    if (mediaList.isNotEmpty()) {
                        val media = mediaList[0]
                        if (!media.isNullOrEmpty()) {
                            setMediaUri(media.toUri())
                        }

                    }
                }
            }
        }


        return builder.build()
    }


    /**
     * Uses the saved stream quality only when it is a valid index into a list of two or more URLs.
     * With 3 URLs, quality 2 gives 2 and quality 3 gives 0; with one URL the result is always 0.
     */
    private fun getMediaQualityIndex(mediaURLS: List<String>?): Int {
        return if (mediaURLS != null && mediaURLS.size > 1
            && appContainer.provideSessionManager().getUserStreamQuality() > -1
            && appContainer.provideSessionManager().getUserStreamQuality() < mediaURLS.size
        ) appContainer.provideSessionManager().getUserStreamQuality() else 0
    }


    /**
     * Clears the player's items when a previous list exists, then fills mediaItems with one item
     * per queue entry at the chosen quality and returns that shared list.
     */
    private fun createMediaItemList(queueItem: ArrayList<PlaylistItem>): ArrayList<MediaItem> {
        if (mediaItems.size > 0) {
            mediaItems.clear()
            player.clearMediaItems()
        }
        // Radio items use their own isHls flag; other items are never marked as HLS.
        queueItem.forEach {
            if (it.isRadio) {
                mediaItems.add(
                    buildMediaSource(
                        it.isHls,
                        getMediaQualityIndex(it.media),
                        it.media?.get(getMediaQualityIndex(it.media)).toString()
                    )
                )
            } else {
                mediaItems.add(
                    buildMediaSource(
                        false,
                        getMediaQualityIndex(it.media),
                        it.media?.get(getMediaQualityIndex(it.media)).toString()
                    )
                )
            }
        }
        return mediaItems
    }

    /**
     * The quality index is stored as the item's tag, which updateQuality and getSecureStreamUrl
     * read back through Timeline.Window.tag.
     */
    private fun buildMediaSource(isHLS: Boolean, tag: Int, media: String): MediaItem {
        val builder = MediaItem.Builder()
            .setUri(media)
            .setTag(tag)

        if (isHLS) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8)
        }

        return builder.build()
    }

    //endregion

    //region release cycle
    private fun releaseService() {
        // Tears down in order: the SDL connection, the player, the session, then coroutines, UI
        // state, EventBus registration, pending runnables and the call listener. After job.cancel
        // the coroutine scopes can no longer launch work.
        debug("release service")
        if (fordSdlController.isConnected) {
            fordSdlController.dispose()
        }
        player.apply {
            removeListener(playerListener)
            release()
        }
        // The session is deactivated and released before the connector drops its player reference.
        mMediaSessionConnector.apply {
            mediaSession.isActive = false
            mediaSession.release()
            setPlayer(null)
        }
        job.cancel()

        retryCount = 0
        changeCompactPlayerVisibility(MediaUIActions.HideCompactPlayer)
        eventBus.unregister(this)
        clearRefresh()
        stopTimerTask()
        // The listener is unregistered with the same API, chosen by SDK level, that registered it
        // in initReadPhoneState.
        callStateListener?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyManager.unregisterTelephonyCallback(it as TelephonyCallback)
            } else {
                telephonyManager.listen(it as PhoneStateListener, PhoneStateListener.LISTEN_NONE)
            }
            callStateListener = null
        }
        playingID = -1


    }

    /**
     * Removes any pending refresh runnable; a refresh request already running in a coroutine is
     * not affected.
     */
    private fun clearRefresh() {
        debug("clearRefresh")
        mHandler.removeCallbacks(refreshChannelRunnable)
    }

    //endregion

    //region automotive services

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?
    ): BrowserRoot? {
        // Only callers accepted by packageValidator get a browse root; returning null refuses the
        // connection.
        val isKnowCaller = packageValidator.isKnownCaller(clientPackageName, clientUid)
        return if (isKnowCaller) {
            val extras = Bundle()
            extras.apply {
                // Search support is advertised, and such searches arrive through
                // onPrepareFromSearch.
                putBoolean("android.media.browse.SEARCH_SUPPORTED", isKnowCaller)
                putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                // A content-style hint of 1 asks browse clients to show both browsable and
                // playable items as list rows.
                putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
                putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            }

            // This root id is what onLoadChildren and the refresh command compare against to
            // decide between the home request and a URL request.
            BrowserRoot("PowerAppAutoRootID", extras)
        } else {
            null
        }
    }

    /**
     * A new scope is built on each access, but all of them share job, so releasing the service
     * cancels their work too.
     */
    override val aoIoScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.Main + job)

    /**
     * A new provider object is created on each access; onCreate reads it once when wiring the
     * connector.
     */
    override val aoCustomShuffleButton: MediaSessionConnector.CustomActionProvider
        get() =
            object : MediaSessionConnector.CustomActionProvider {
                override fun onCustomAction(
                    player: Player,
                    controlDispatcher: ControlDispatcher,
                    action: String,
                    extras: Bundle?
                ) {
                    // Applies the same toggle as shuffleMode and then refreshes the playback state
                    // so the action icon changes with the shuffle state.
                    if (action == "android.auto.action.shuffle" && playlistQueue.size > 1) {
                        player.shuffleModeEnabled = !player.shuffleModeEnabled
                        if (player.shuffleModeEnabled) {
                            if (playerType == PlayerType.Channel) {
                                nextTrack()
                            }
                        }
                        eventBus.postSticky(player.shuffleModeEnabled.toString())
                        mMediaSessionConnector.invalidateMediaSessionPlaybackState()
                    }
                }

                // The icon shows whether shuffle is on, using a translucent variant when it is
                // off.
                override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction {
                    return PlaybackStateCompat.CustomAction
                        .Builder(
                            "android.auto.action.shuffle",
                            mResources.getString(R.string.txt_action_shuffle),
                            if (player.shuffleModeEnabled) R.drawable.ic_player_shuffle_button else R.drawable.ic_player_shuffle_button_with_opacity
                        )
                        .build()
                }
            }
    /**
     * Caches the home menu; only the root request reads it, and only a non-empty result is stored.
     */
    override val aoHomeMenuList: MutableList<MediaBrowserCompat.MediaItem> = arrayListOf()
    /**
     * The last playable list shown to a browse client; onPrepareFromMediaId looks up selected ids
     * here, so it must match the list the user sees.
     */
    override val aoLastLookedList: ArrayList<PlaylistItem> = arrayListOf()

    /**
     * detach lets the result be sent later from a coroutine; every path below must call sendResult
     * exactly once.
     */
    override fun onLoadChildren(
        parentId: String,
        result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        result.detach()
        if (::mMediaSessionConnector.isInitialized) {
            mMediaSessionConnector.apply {
                // An error left over in the playback state is cleared by calling aoShowError with
                // its defaults before new content loads.
                if (mediaSession.controller.playbackState.errorMessage != null) {
                    aoShowError()
                }
            }
        }
        // The home list is served from the cache when present; every other parent id is a service
        // URL fetched on each request.
        if (parentId == "PowerAppAutoRootID") {
            // home sayfasının oluşumu
            if (aoHomeMenuList.size > 0) {
                result.sendResult(aoHomeMenuList)
            } else {
                aoIoScope.launch {
                    val lst = aoLoadDataFromServer(parentId)
                    // An empty result is sent but not cached, so a failed home load is retried on
                    // the next request.
                    if (lst.size > 0) {
                        if (aoHomeMenuList.size > 0) {
                            aoHomeMenuList.clear()
                        }
                        aoHomeMenuList.addAll(lst)
                    }
                    result.sendResult(lst)
                }
            }
        } else {
            aoIoScope.launch {
                val list = aoLoadDataFromServer(parentId)

                result.sendResult(list)
            }
        }
    }

    /**
     * Builds browse items from a server response. The root maps to the car home endpoint and any
     * other request id is itself a service URL; meta.screenType and meta.appClass pick the parser.
     * Exceptions give an empty list plus a session error.
     */
    override suspend fun aoLoadDataFromServer(
        requestId: String
    ): MutableList<MediaBrowserCompat.MediaItem> {
        // Browsable items below use their serviceURL as media id, so selecting one comes back here
        // with that URL as requestId.
        val requestURL = if (requestId == "PowerAppAutoRootID") "v3/Feed/initCarplay" else requestId
        debug("request TO : $requestURL")

        val list = arrayListOf<MediaBrowserCompat.MediaItem>()
        try {
            val postParams = appContainer.providePostParams().getPostParams()
            // Marks the request as coming from the car client, with a fixed version parameter the
            // server reads.
            postParams["client"] = "carplay"
            postParams["version"] = "7"

            val repositoryResponse = repository.getDynamicDataServiceFromUrl(
                requestURL,
                postParams
            )
            val response =
                appContainer.provideGSON().toJson(repositoryResponse)
            val meta = getMeta(response, appContainer.provideGSON())

            // A missing appClass, or a screenType other than 0, 1 or 2, leaves the list empty.
            meta.appClass?.also { appClass ->
                when (meta.screenType) {
                    // Screen type 0 is a category page whose modules become browsable folders for
                    // the listed app classes.
                    0 -> {
                        when (appClass) {
                            "Home",
                            "Channels",
                            "AudioCast",
                            "CarPlay" -> {
                                val modulesResponse =
                                    appContainer.provideGSON()
                                        .fromJson<CategoryResponse<Modules<*>>>(
                                            response,
                                            object :
                                                TypeToken<CategoryResponse<Modules<*>>>() {}.type
                                        )
                                modulesResponse.data?.let { categoryData ->
                                    categoryData.forEach {
                                        list.add(
                                            aoCreateMediaItem(
                                                it.serviceURL.toString(),
                                                it.name.toString(),
                                                "",
                                                "",
                                                getImageWithSize(it.image, 100, 100).toUri(),
                                                MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                                            )
                                        )
                                    }
                                }


                            }
                        }

                    }
                    // Screen type 1 is a list page: channels become playable items, while
                    // audiocast and playlist entries become browsable folders.
                    1 -> when (appClass) {
                        "Channels" -> {
                            val resposne = appContainer.provideGSON().fromJson<ChannelListResponse>(
                                response,
                                object : TypeToken<ChannelListResponse>() {}.type
                            )

                            // One Bundle is shared by every channel item, so all of them carry the
                            // same type, the -1 duration and the refresh settings.
                            val extra = Bundle()
                            extra.putInt(
                                "playerTypeKey",
                                PlayerType.Channel.value
                            )
                            extra.putLong(
                                MediaMetadataCompat.METADATA_KEY_DURATION,
                                -1
                            )

                            // With song info available, the list's serviceURL becomes the refresh
                            // URL; otherwise refresh is off and a monitoring block marks the list
                            // as on air, which makes startRefreshToPlaylist ignore responses.
                            resposne.data?.let { cafeClubData ->
                                if (cafeClubData.playingSongInfo) {
                                    // yayında şarkı bilgisi var
                                    extra.putString(
                                        "refreshPlaylistUrlKey",
                                        cafeClubData.serviceURL!!
                                    )
                                    extra.putBoolean(
                                        "cafeCLubOnAirPlaylist",
                                        false
                                    )
                                } else {
                                    extra.putString(
                                        "refreshPlaylistUrlKey",
                                        null
                                    )
                                    // yayın var ama şarkı bilgisi yok
                                    cafeClubData.monitoring?.let {
                                        extra.putBoolean(
                                            "cafeCLubOnAirPlaylist",
                                            true
                                        )
                                    }
                                }
                            }



                            resposne.data?.list?.let { cafeClub ->

                                val playlistItem: ArrayList<PlaylistItem> =
                                    arrayListOf()
                                cafeClub.forEach { currentItem ->

                                    playlistItem.add(
                                        prepareChannelItem(currentItem)
                                    )

                                    // Playable channels use their numeric ID as media id, which
                                    // onPrepareFromMediaId converts back with toInt.
                                    list.add(
                                        aoCreateMediaItem(
                                            currentItem.ID.toString(),
                                            currentItem.name.toString(),
                                            currentItem.motto ?: "",
                                            "",
                                            getImageWithSize(currentItem.image,
                                                100,
                                                100
                                            ).toUri(),
                                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
                                            extra
                                        )
                                    )
                                }
                                // The playable channels are remembered in the same order as the
                                // items sent, so the index found by id matches the player's queue.
                                aoUpdateLastLookedList(playlistItem)
                            }
                        }
                        "AudioCast" -> {
                            // Each audiocast in the list becomes a browsable folder pointing at
                            // its own serviceURL.
                            val resposne = appContainer.provideGSON().fromJson<ListResponse<ModuleItemsForAudiocast>>(
                                response,
                                object : TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                            )
                            resposne.data?.list?.let { cafeClub ->

                                cafeClub.forEach { currentItem ->

                                    list.add(
                                        aoCreateMediaItem(
                                            (currentItem as ModuleItemsForAudiocast).serviceURL.toString(),
                                            currentItem.name.toString(),
                                            "",
                                            "",
                                            getImageWithSize(currentItem.image,
                                                100,
                                                100
                                            ).toUri(),
                                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                                        )
                                    )
                                }
                            }
                        }

                        "Playlist" -> {
                            val resposne = appContainer.provideGSON().fromJson<ListResponse<ModuleItemsForUser>>(
                                response,
                                object : TypeToken<ListResponse<ModuleItemsForUser>>() {}.type
                            )
                            resposne.data?.list?.let { cafeClub ->

                                cafeClub.forEach { currentItem ->
                                    val name =
                                        (currentItem as ModuleItemsForUser).name.toString()
                                    // A missing owner becomes the subtitle "null" through
                                    // toString.
                                    val ownerName = currentItem.owner?.fullName

                                    // Only the first image of the set is used.
                                    val image = getImageWithSize(currentItem.imageSet?.get(0),
                                        100,
                                        100
                                    )
                                    list.add(
                                        aoCreateMediaItem(
                                            currentItem.serviceURL.toString(),
                                            name,
                                            ownerName.toString(),
                                            "",
                                            image.toUri(),
                                            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                                        )
                                    )
                                }
                            }
                        }

                    }
                    // Screen type 2 is a detail page whose entries become playable items of type
                    // Audiocast.
                    2 -> when (appClass) {
                        "Playlist" -> {
                            val response = appContainer.provideGSON().fromJson<PlaylistViewResponse>(
                                response,
                                object : TypeToken<PlaylistViewResponse>() {}.type
                            )
                            // Every item on a playlist page is tagged as Audiocast, so
                            // onPrepareFromMediaId starts it with that player type.
                            val bundle = Bundle()
                            bundle.putInt(
                                "playerTypeKey",
                                PlayerType.Audiocast.value
                            )
                            response.data?.list?.let { itemList ->
                                val playlistItem: ArrayList<PlaylistItem> =
                                    arrayListOf()

                                itemList.forEach { currentItem ->

                                    val pItem = prepareAudioCastItem(currentItem as ModuleItemsForAudiocast, mContext)
                                    playlistItem.add(pItem)

                                    // The row title has the form "Artist - Song", matching the
                                    // non-radio title built by createMediaDescription.
                                    val name =
                                        pItem.artistTitle + " - " + pItem.songTitle
                                    val subTitle =
                                        pItem.owner.toString()

                                    list.add(
                                        aoCreateMediaItem(
                                            currentItem.ID.toString(),
                                            name,
                                            subTitle,
                                            "",
                                            getImageWithSize(currentItem.image,
                                                100,
                                                100
                                            ).toUri(),
                                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
                                            bundle
                                        )
                                    )
                                }
                                // Stores the prepared items so a selected id can be resolved to
                                // its position in this list.
                                aoUpdateLastLookedList(playlistItem)
                            }


                        }
                        "AudioCast" -> {
                            // Audiocast detail pages are handled like playlist pages, with each
                            // entry prepared through prepareAudioCastItem.
                            val response = appContainer.provideGSON().fromJson<AudiocastViewResponse>(
                                response,
                                object : TypeToken<AudiocastViewResponse>() {}.type
                            )
                            val bundle = Bundle()
                            bundle.putInt(
                                "playerTypeKey",
                                PlayerType.Audiocast.value
                            )
                            response.data?.list?.let { itemList ->
                                val playlistItem: ArrayList<PlaylistItem> =
                                    arrayListOf()

                                itemList.forEach { currentItem ->

                                    val pItem = prepareAudioCastItem(currentItem, mContext)
                                    playlistItem.add(pItem)

                                    val name =
                                        pItem.artistTitle + " - " + pItem.songTitle
                                    val subTitle =
                                        pItem.owner.toString()

                                    list.add(
                                        aoCreateMediaItem(
                                            currentItem.ID.toString(),
                                            name,
                                            subTitle,
                                            "",
                                            getImageWithSize(currentItem.image,
                                                100,
                                                100
                                            ).toUri(),
                                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
                                            bundle
                                        )
                                    )
                                }
                                aoUpdateLastLookedList(playlistItem)
                            }


                        }
                    }
                }
            }


        } catch (e: Exception) {
            // The failing URL is kept in the extras so a later refresh command can re-notify this
            // exact node.
            val extras = bundleOf("refresh_children_list_key" to requestURL)
            when (e) {
                is ApiLoginRequiredException -> {
                    // Login-required errors are raised only when mainALC exists; the session event
                    // tells connected controllers, and the error text asks the user to open the
                    // app.
                    mainALC?.let {
                        val txt = String.format(
                            mResources.getString(R.string.txt_login_required_message_open_app),
                            mResources.getString(R.string.app_name)
                        )
                        mMediaSessionConnector.mediaSession.sendSessionEvent(
                            "action.user.login.required",
                            extras
                        )
                        aoShowError(txt, extras, Status.LOGIN_REQUIRED.value)


                    }
                }
                is NoInternetException -> {
                    mainALC?.let {
                        // When the main activity is already created, the exception's own message
                        // is shown; otherwise the text asks the user to open the app.
                        val txt = if (it.mainActivityState === MainActivityState.CREATED) {
                            e.message.toString()
                        } else {
                            String.format(
                                mResources.getString(R.string.txt_no_internet_open_app),
                                mResources.getString(R.string.app_name)
                            )
                        }
                        aoShowError(txt, extras, Status.NO_NETWORK.value)
                    }
                }
            }
        }

        // Other exception types are swallowed and return whatever was collected, often an empty
        // list.
        return list
    }


    /**
     * Replaces the whole remembered list, so only the most recently loaded playable page can be
     * resolved by id.
     */
    override fun aoUpdateLastLookedList(list: ArrayList<PlaylistItem>) {
        if (aoLastLookedList.size > 0) {
            aoLastLookedList.clear()
        }
        aoLastLookedList.addAll(list)


    }

    /**
     * An empty or null message clears the session error; otherwise the message, code and extras
     * are set. Invalidating the playback state pushes the change to controllers.
     */
    override fun aoShowError(errorMessage: String?, extras: Bundle, errorCode: Int) {
        if (::mMediaSessionConnector.isInitialized) {
            mMediaSessionConnector.apply {
                val state: Boolean = if (errorMessage.isNullOrEmpty()) true else false
                if (state) {
                    setCustomErrorMessage(null)
                } else {
                    setCustomErrorMessage(errorMessage, errorCode, extras)
                }
                invalidateMediaSessionPlaybackState()
            }
        }

    }

    /**
     * Wraps a description with the given id, texts, icon and optional extras into a browse item
     * that is either browsable or playable according to type.
     */
    override fun aoCreateMediaItem(
        mediaId: String,
        title: String,
        subtitle: String,
        description: String,
        iconUri: Uri,
        type: Int,
        extras: Bundle?
    ): MediaBrowserCompat.MediaItem {
        val metadataBuilder = MediaDescriptionCompat.Builder()

        metadataBuilder.apply {
            setMediaId(mediaId)
            setTitle(title)
            setSubtitle(subtitle)
            setDescription(description)
            setIconUri(iconUri)
            extras?.let { setExtras(it) }
        }


        val descriptionMetadata = metadataBuilder.build()
        return MediaBrowserCompat.MediaItem(descriptionMetadata, type)
    }


    //endregion

    //region ford sdl

    private val fordSdlController by lazy {
        // Created on first use; many callbacks check isConnected before using it.
        return@lazy FordSdlController(mContext, this,appContainer)
    }

    //endregion

    //region player utils
    private var trackImage: Bitmap? = null
    /**
     * Non-null only after a channel lost connectivity; it marks that the refresh must be restarted
     * once the network returns.
     */
    private var refreshError: String? = null

    /**
     * Reacts to connectivity changes: when the network returns it restarts a channel refresh that
     * failed offline, retries a stored player error and, if the session shows the no-network
     * error, asks its own session to refresh the failed browse node. When it drops, channel
     * refresh is paused.
     */
    @Subscribe
    fun internetAvailable(res: EBInternetConnection) {
        if (res.isAvailable) {

            refreshError?.let {
                if (refreshURL != null) {
                    clearRefresh()
                    startRefreshToPlaylist()
                    refreshError = null
                }
            }
            // Player errors that arrived while offline were recorded without a retry, so they are
            // handled here.
            playerErrorType?.let {
                handleError(it)
            }



            mMediaSessionConnector.apply {
                if (mediaSession.controller.playbackState.errorCode == Status.NO_NETWORK.value) {

                    val persistedStrValue = mediaSession.controller.playbackState.extras?.getString(
                        "refresh_children_list_key",
                        ""
                    )

                    // The command goes through the session controller to onCommand, which calls
                    // notifyChildrenChanged for the stored request.
                    this.mediaSession.controller.sendCommand(
                        "android.auto.action.refresh.children",
                        bundleOf("refresh_children_list_key" to persistedStrValue),
                        null
                    )

                }
            }


        } else {
            // Only channel refresh depends on the network schedule; other types keep their state.
            if (playerType == PlayerType.Channel) {
                refreshError = NoInternetException().message
                clearRefresh()
            }

        }
    }

    /**
     * A new sleep timer is applied only while something is playing.
     */
    @Subscribe
    fun sleepModeReceive(res: EBSleepMode) {
        if (isPlaying()) {
            this.appContainer.provideSleepModeActions().setSleepMode(res.data.time)
        }
    }

    /**
     * Applies a reordered channel list without changing the channel being heard: the player items
     * are rebuilt and the player seeks to the same channel's new position.
     */
    @Subscribe
    fun channelReOrder(data: EBChannelReOrder) {
        if (playerType == PlayerType.Channel) {
            if (playlistQueue.size > 0 && mediaItems.size > 0) {
                // While paused, currentPlayingID is 0, so the id saved in currentPlayingHistoryID
                // is used.
                var playingID = if (currentPlayingID > 0) currentPlayingID else {
                    currentPlayingHistoryID
                }
                // If the new list lacks the current channel, the reorder is ignored.
                if (data.list.any { it.id != null && it.id == playingID }) {
                    this.updateQueue(data.list)
                    // createMediaItemList has already read the replaced playlistQueue, so the
                    // player's items follow the new order.
                    player.setMediaItems(createMediaItemList(playlistQueue))
                    player.prepare()

                    // return@forEachIndexed only skips to the next element, so with duplicate ids
                    // the last match sets the index.
                    playlistQueue.forEachIndexed { i, item ->
                        if (item.id != null && item.id == playingID) {
                            currentPlayingIndex = i
                            return@forEachIndexed
                        }

                    }

                    // The seek uses the new index with the default position, so the live channel
                    // restarts from its default point.
                    player.seekTo(currentPlayingIndex, C.TIME_UNSET)
                }
            }
        }


    }

    /**
     * Seeks are ignored while not playing; positions arrive in seconds.
     */
    @Subscribe
    fun onSeekMedia(data: EBMediaPlayerOnProgressChanged) {
        if (!isPlaying()) {
            return
        }
        // A position of -1 only stops the timer task; the listener's seek handling restarts it.
        if (data.seekPosition == -1) {
            stopTimerTask()
        } else {
            // The seek is in milliseconds: a position of 90 seeks to 90000 ms in the current item.
            player.seekTo(currentPlayingIndex, TimeUnit.SECONDS.toMillis(data.seekPosition.toLong()))
        }
    }

    /**
     * Updates favID on every queue entry with the matching id, then re-posts the queue so the
     * player screen refreshes its favourite state.
     */
    @Subscribe
    fun favouritesStatus(res: EBMediaPlayerFavouritesStatus) {
        playlistQueue.forEachIndexed { i, playlistItem ->
            if (playlistItem.id != null && playlistItem.id == res.itemID) {
                playlistQueue[i].favID = res.favID
            }
        }

        eventBus.post(
            getPlaylistWithExtras(
                playlistQueue,
                currentPlayingIndex,
                playerType
            )
        )
    }

    /**
     * Receives playback commands as a map with "state" holding a MediaActions value and, for some
     * actions, "playingIndex"; a missing or non-MediaActions state is ignored.
     */
    @Subscribe
    fun mediaActionsState(data: HashMap<String, Any?>) {
        data["state"]?.let { state ->
            if (state is MediaActions) {
                when (state) {
                    MediaActions.PLAY -> {
                        retryCount = 0
                        // Channels always go through playMedia, which picks the current or first
                        // channel and restarts the refresh schedule.
                        if(playerType == PlayerType.Channel){
                            playMedia()
                        }else{
                            val index = data["playingIndex"]
                            if (index is Int) {
                                // An explicit index starts that item fresh, so any saved position
                                // from another item is dropped first.
                                resumePosition = null
                                playMedia(index)
                            } else {
                                // Without an index, the current item resumes from resumePosition.
                                resumeMedia()
                            }
                        }

                    }
                    MediaActions.PAUSE -> {
                        pauseMedia()
                    }
                    MediaActions.STOP -> {
                        stopMedia()
                    }
                    MediaActions.ReleasePlayer -> {
                        breakOutToMusic()
                    }
                    MediaActions.NEXT_TRACK -> {
                        nextTrack()
                    }
                    MediaActions.PREV_TRACK -> {
                        prevTrack()
                    }
                    MediaActions.BACKWARD_TRACK -> {
                        backWardTrack()
                    }
                    MediaActions.FAST_FORWARD_TRACK -> {
                        fastForwardTrack()
                    }
                    MediaActions.SHUFFLE_MODE -> {
                        shuffleMode()
                    }
                    // Here "playingIndex" carries the new quality index, not a queue position.
                    MediaActions.UPDATE_QUALITY -> {
                        data["playingIndex"]?.let {
                            if (it is Int) {
                                updateQuality(it)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Reloads the queue at the saved stream quality and returns to the current item. The argument
     * only skips the reload when the current item's tag already equals it; getMediaQualityIndex
     * reads the saved preference when the items are rebuilt.
     */
    private fun updateQuality(qualityIndex: Int) {
        val currentTag =
            player.currentTimeline.getWindow(
                player.currentWindowIndex,
                Timeline.Window()
            ).tag
        if (currentTag is Int && qualityIndex == currentTag) {
            return
        }
        val currentQualityIndex =
            player.currentTimeline.getWindow(
                player.currentWindowIndex,
                Timeline.Window()
            ).tag as Int
        val userStreamIndex = appContainer.provideSessionManager().getUserStreamQuality()

        debug("qualityIndex:$qualityIndex , currentQualityIndex:$currentQualityIndex, userStreamIndex:$userStreamIndex")

        val playingIndex = currentPlayingIndex
        // Rebuilding the items resets the position, so the seek uses the item's default position.
        player.setMediaItems(createMediaItemList(playlistQueue))
        player.prepare()
        player.seekTo(playingIndex, C.TIME_UNSET)
    }


    /**
     * Removing first keeps only one timer loop running even when this is called repeatedly; the
     * first tick runs immediately.
     */
    fun startTimerTask(): Boolean {
        mHandler.removeCallbacks(timerTaskRemainingTime)
        return mHandler.postDelayed(timerTaskRemainingTime, 0)
    }

    fun stopTimerTask() {
        mHandler.removeCallbacks(timerTaskRemainingTime)
    }

    /**
     * Loads the artwork with Glide and delivers it to the notification when ready; load errors are
     * left to Glide, and only setup exceptions are logged.
     */
    private fun startNtfImageDownload(
        callback: PlayerNotificationManager.BitmapCallback,
        imageURL: String,
        count: Int = 0
    ) {
        try {
            Glide
                .with(mContext)
                .asBitmap()
                .load(imageURL.toUri())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The loaded bitmap replaces the placeholder in trackImage, which
                        // createMediaDescription then uses as album art.
                        trackImage = resource
                        callback.onBitmap(resource)
                        // Refreshing the session metadata pushes the new art to session
                        // controllers as well as to the notification.
                        mMediaSessionConnector.invalidateMediaSessionMetadata()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        } catch (e: Exception) {
            debug("getCurrentLargeIcon:$e")
        }
    }

    /**
     * With retryCount 0 the first error replays the current item at its saved position and
     * retryCount becomes 1. A second error before READY resets the count pauses a channel, or
     * skips another type: with prev 4 and current 3 it moves to the previous item, otherwise to
     * the next.
     */
    private fun handleError(errorType: ExoPlaybackException) {
        // Error types other than the four listed are not retried, but retryCount still increases,
        // so the next error takes the skip path.
        if (retryCount != minimumRetryCount) {
            when (errorType.type) {
                ExoPlaybackException.TYPE_SOURCE,
                ExoPlaybackException.TYPE_REMOTE,
                ExoPlaybackException.TYPE_RENDERER,
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    debug("TYPE_RENDERER(3)" + "|" + "TYPE_UNEXPECTED(2)" + "|" + "TYPE_SOURCE(0)|TYPE_REMOTE(3)) => " + errorType.type)
                    resumePosition?.let {
                        playMedia(null, it)
                    } ?: run {
                        playMedia(null, C.TIME_UNSET)
                    }
                    playerErrorType = null
                    resumePosition = null
                }
            }
            // The count reaches 1 here and resets only on READY, a new item or a new queue.
            retryCount++
        } else {
            when (playerType) {
                PlayerType.Channel -> {
                    pauseMedia()
                }
                else -> {

                    // A move backwards, shown by prevPlayingIndex above currentPlayingIndex,
                    // continues backwards unless the current item is the first one.
                    if (prevPlayingIndex > currentPlayingIndex &&
                        currentPlayingIndex != 0
                    ) {
                        // geriye git
                        if (player.hasPrevious()) {
                            currentPlayingIndex =
                                player.previousWindowIndex
                            playMedia(currentPlayingIndex, C.TIME_UNSET)
                        }
                    } else {
                        // ileriye git
                        if (player.hasNext()) {
                            currentPlayingIndex = player.nextWindowIndex
                            playMedia(currentPlayingIndex, C.TIME_UNSET)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the item at the player's window: paid members on items that support secure streaming
     * first get a secure URL and stay paused meanwhile; everyone else plays at once. If no
     * PlaylistItem is found at that window, nothing starts.
     */
    private fun playControl() {
        val m = getPlaylistWithExtras(
            playlistQueue,
            player.currentWindowIndex,
            playerType
        )
        if (m["playlistCurrentItemKey"] is PlaylistItem) {
            val currentItem = m["playlistCurrentItemKey"] as PlaylistItem
            val isPaidMember = isPaidMember(appContainer)
            debug("***** isPaidMember:${isPaidMember}, supportsSecureStreaming:${currentItem.supportsSecureStreaming}")

            if (currentItem.supportsSecureStreaming && isPaidMember) {
                // The player is paused and the flag set before the coroutine starts, so the
                // READY-while-paused callback does not report a pause to the UI.
                player.playWhenReady = false
                secureStreamRequestIsActive = true
                ioScope.launch {
                    getSecureStreamUrl(currentItem)
                }
            } else {
                player.play()
            }

        }

    }

    /**
     * Requests a secure stream URL for the item's seoName at the current window's quality tag. On
     * success it replaces that item's media list with the single new URL, reloads the queue at
     * currentPlayingIndex and plays; on failure it clears the flag and posts PAUSE.
     */
    private suspend fun getSecureStreamUrl(currentItem: PlaylistItem) {
        try {
            val currentQualityIndex =
                player.currentTimeline.getWindow(
                    player.currentWindowIndex,
                    Timeline.Window()
                ).tag

            val postParams = appContainer.providePostParams().getPostParams()
            // The server identifies the item by seoName and the quality by the tag stored in
            // buildMediaSource.
            postParams["URL"] = currentItem.seoName.toString()
            postParams["qualityIndex"] = currentQualityIndex.toString()

            val postResponse by
                lazyDeferred {
                    repository.getDynamicDataServiceFromUrl(
                        "v3/Channels/getSecureLink",
                        postParams
                    )
                }

            val o =
                JSONObject(appContainer.provideGSON().toJson(postResponse.await()))

            // A response without a "data" object counts as failure and the player stays paused.
            if (o.has("data") && o.get("data") is JSONObject) {
                val newMediaURL =
                    o.getJSONObject("data").getString("streamURL")
                val tempMediaList: ArrayList<String> =
                    arrayListOf(newMediaURL)
                val tempPlaylistQueue: ArrayList<PlaylistItem> =
                    arrayListOf()
                // The PlaylistItem objects are changed in place, so playlistQueue keeps the secure
                // URL for later rebuilds until a new queue replaces it.
                playlistQueue.forEach {
                    if (it.id == currentItem.id) {
                        it.media = tempMediaList
                    }
                    tempPlaylistQueue.add(it)
                }


                // Reloading the items resets the position, so the current item restarts at its
                // default position.
                player.setMediaItems(
                    createMediaItemList(
                        tempPlaylistQueue
                    ), currentPlayingIndex
                    , C.TIME_UNSET
                )

                // The id is recomputed from the rebuilt queue at currentPlayingIndex, which the
                // reload did not change.
                currentPlayingID = findPlayingID(tempPlaylistQueue,currentPlayingIndex)
                player.play()
                tempPlaylistQueue.clear()
                secureStreamRequestIsActive = false
            } else {
                // The flag is cleared before posting PAUSE so that later pauses are reported
                // normally.
                secureStreamRequestIsActive = false
                postUIPlaybackState(MediaUIActions.PAUSE, playerType)
            }
        } catch (e:Exception){
            debug("hata oldu $e")
            secureStreamRequestIsActive = false
            postUIPlaybackState(MediaUIActions.PAUSE, playerType)

        }


    }

    /**
     * Searches channels by keyword, fetches the full channel list of each matching result and
     * starts playback through fordPlayableItem with the matched channel selected. All exceptions
     * are only logged.
     */
    suspend fun search(query: String) {
        debug("gelen query :$query")
        try {

            val playList: ArrayList<PlaylistItem> =
                arrayListOf()

            val extras = Bundle()

            var newQueueIndex = 0
            val params = appContainer.providePostParams().getPostParams()
            params["keyword"] = query
            // The search scope is limited to channels, which is why only the "Channels" app class
            // is handled below.
            params["scope"] = "channel"
            val searchListResponse by
                lazyDeferred {
                    repository.getSearchListByKeyword(
                        params = params
                    )
                }

            val listItemData =
                JSONObject(appContainer.provideGSON().toJson(searchListResponse.await()))
            // Only a "data" array counts as a result; any other shape reports "No result" through
            // the session error. An empty array does nothing.
            if (listItemData.has("data") && listItemData.get("data") is JSONArray) {
                val jsArr = listItemData.getJSONArray("data")
                if (jsArr.length() > 0) {
                    for (index in 0 until jsArr.length()) {
                        val obj = jsArr.getJSONObject(index)
                        when (obj.getString("appClass")) {
                            "Channels" -> {
                                // Only the first entry of each result group is used as the search
                                // hit.
                                val listItem = obj.getJSONArray("list").getJSONObject(0)
                                val serviceURL = listItem.getString("serviceURL")
                                val id = listItem.getString("ID")
                                debug("search id:$id")
                                val channelResponse by
                                    lazyDeferred {
                                        repository.getDynamicDataServiceFromUrl(serviceURL)
                                    }

                                val channelJson =
                                    appContainer.provideGSON().toJson(channelResponse.await())
                                val channelListResponse =
                                    appContainer.provideGSON().fromJson<ChannelListResponse>(
                                        channelJson,
                                        object : TypeToken<ChannelListResponse>() {}.type
                                    )
                                // Every channel in the fetched list joins the queue, and the index
                                // of the channel whose ID equals the hit becomes the start
                                // position. When nothing matches, the index stays 0.
                                channelListResponse.data?.list?.forEachIndexed { i, channel ->
                                    if (channel.ID.toString() == id) {
                                        if (channel.playingSongInfo) {
                                            extras.putString("refreshPlaylistUrlKey", channelListResponse.data?.serviceURL)
                                        }
                                        extras.putInt("playerTypeKey", PlayerType.Channel.value)
                                        extras.putBoolean("cafeCLubOnAirPlaylist", false)
                                        newQueueIndex = i
                                    }
                                    playList.add(prepareChannelItem(channel))
                                }

                            }
                        }


                    }

                    // The combined queue starts as a channel playlist; with several "Channels"
                    // groups their lists are appended to one queue.
                    fordPlayableItem(
                        extras, playList, newQueueIndex
                    )
                }

            } else {
                // The error carries empty extras, so the refresh command has no node to reload for
                // it.
                aoShowError(
                    "No result for : $query",
                    bundleOf(),
                    Status.NOT_FOUND.value
                )
            }


        } catch (e: Exception) {
            debug("hata oldu $e")
        }

    }


    //endregion

    inner class PowerMediaReposiory(
        val api: PowerApi
    ) : ApiRequest() {


        /**
         * With params, the request is sent through the POST endpoint; without them, through the
         * GET endpoint. Both go through ApiRequest.request, which turns failures into the
         * exceptions the callers catch.
         */
        suspend fun getDynamicDataServiceFromUrl(
            serviceUrl: String,
            params: HashMap<String, String>? = null
        ): Any? {
            return if (params != null) {
                request {
                    api.getDynamicDataPostServiceFromUrl(serviceUrl, params)
                }
            } else
                request { api.getDynamicDataServiceFromUrl(serviceUrl) }
        }

        /**
         * Keyword search; search builds its params with "keyword" and "scope".
         */
        suspend fun getSearchListByKeyword(
            params: HashMap<String, String>
        ): CategoryResponse<Modules<ModuleItemsForSearch>> {
            return request {
                api.getSearchListByKeyword(params)
            }
        }
    }
    //endregion

    //region media notification
    private inner class NotificationMediaAdapter :
        PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * Every getter reads playlistQueue at the player's window; an index outside the queue is
         * caught and yields null or an empty title, so a queue/player mismatch never breaks the
         * notification.
         */
        override fun getCurrentContentText(player: Player): String? {

            return try {
                playlistQueue[player.currentWindowIndex].songTitle
            } catch (e: Exception) {
                debug("getCurrentContentText:$e")
                null
            }
        }

        override fun getCurrentContentTitle(player: Player): String {

            return try {
                playlistQueue[player.currentWindowIndex].artistTitle.toString()
            } catch (e: Exception) {
                debug("getCurrentContentTitle:$e")
                ""
            }
        }

        /**
         * Chooses the activity a notification tap opens: MainActivity by default,
         * AudioPlayerActivity with the queue bundle when mainALC reports the main activity as
         * created, or SplashActivity with a deep-link bundle otherwise. Any exception returns no
         * intent.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            return try {
                lateinit var intent: Intent
                intent = Intent(
                    mContext,
                    MainActivity::class.java
                ) // default intent if mainALC null -- crash protection
                // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses
                // an existing MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val window = player.currentWindowIndex
                val mediaQueue = playlistQueue
                val p = getPlaylistWithExtras(
                    mediaQueue,
                    window,
                    playerType
                )
                if (p["playlistCurrentItemKey"] is PlaylistItem &&
                    p["playlistQueueListKey"] is ArrayList<*> &&
                    p["playerTypeKey"] is PlayerType
                ) {
                    val item = p["playlistCurrentItemKey"] as PlaylistItem
                    val trackList = p["playlistQueueListKey"] as ArrayList<PlaylistItem>
                    val pType = p["playerTypeKey"] as PlayerType
                    val bundle = Bundle().apply {
                        putParcelable(
                            "playlistCurrentItemKey",
                            item
                        )
                        putParcelableArrayList(
                            "playlistQueueListKey",
                            trackList
                        )
                        putSerializable(
                            "playerTypeKey",
                            pType as Serializable
                        )
                    }
                    // If mainALC is null, the default MainActivity intent is kept even when the
                    // item data is present.
                    mainALC?.let { callbacks ->
                        if (callbacks.mainActivityState == MainActivityState.CREATED) {
                            intent = Intent(
                                mContext,
                                AudioPlayerActivity::class.java
                            )
                            intent.putExtra(
                                "bundle",
                                bundle
                            )
                        } else {

                            // The deep-link bundle is built from the item's baseURL and marked
                            // with "appLink" 1; a null bundle leaves the splash intent without
                            // extras.
                            val tempBundle = makeDeepLink(
                                item.baseURL.toString(), ""
                            )
                            intent = Intent(
                                mContext,
                                SplashActivity::class.java
                            )
                            tempBundle?.let { combinedBundle ->
                                combinedBundle.apply {
                                    putInt(
                                        "appLink", 1
                                    )
                                }
                                intent.putExtra(
                                    "bundle",
                                    combinedBundle
                                )
                            }
                            // The splash intent is left without the NEW_TASK and CLEAR_TOP flags
                            // that the default intent carries.
                            intent.flags = 0
                            intent.addFlags(0)
                        }
                    }
                }
                PendingIntent.getActivity(
                    mContext, 0, intent, flag
                )
            } catch (e: Exception) {
                debug("createCurrentContentIntent:" + e.message)
                null
            }
        }

        override fun getCurrentSubText(player: Player): String? {

            return try {
                playlistQueue[player.currentWindowIndex].owner
            } catch (e: Exception) {
                debug("getCurrentSubText:$e")
                null
            }
        }

        /**
         * Returns the placeholder at once and starts the download; the real bitmap reaches the
         * notification later through the callback.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            val imageURL = getImageWithSize(playlistQueue[player.currentWindowIndex].image,
                250,
                250
            )

            // Setting trackImage to the placeholder also makes session metadata show it until the
            // download completes.
            trackImage = placeHolder
            startNtfImageDownload(callback, imageURL, 0)
            return trackImage
        }

    }

    private inner class NotificationListener : PlayerNotificationManager.NotificationListener {
        /**
         * Ongoing notifications make the service foreground. startForegroundService first keeps it
         * started independent of bindings, then startForeground attaches the notification, both
         * only once until the flag is cleared.
         */
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(
                        applicationContext,
                        this@PowerMediaService.javaClass
                    )
                )
                startForeground(notificationId, notification)
                isForegroundService = true
                debug("*** START FOREGROUND ***")
            }

        }

        /**
         * Cancelling, whether by the user or by hidePlayerNotification, removes the notification
         * and stops the service; bound clients keep it alive until they unbind.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    //endregion

    //region player queue/media service events


    private inner class PlayerEventListener : Player.EventListener {
        /**
         * Maps player states onto UI events, notification visibility, foreground status, the timer
         * task and playingID.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    debug("---> Player.STATE_IDLE")

                    // Idle, reached after a stop or a failure, clears the playing ids, stops the
                    // timer and hides the notification, which also stops the service.
                    currentPlayingID = 0
                    playingID = -1
                    stopTimerTask()
                    postUIPlaybackState(MediaUIActions.STOP, playerType)
                    hidePlayerNotification()
                }
                Player.STATE_ENDED -> {
                    // Channels never end, so only finite items report ENDED; they are paused and
                    // their playing ids cleared.
                    if (playerType != PlayerType.Channel) {
                        stopMedia()
                        currentPlayingID = 0
                        playingID = -1
                        postUIPlaybackState(MediaUIActions.ENDED, playerType)
                        stopTimerTask()
                    }

                }
                Player.STATE_BUFFERING -> {


                    postUIPlaybackState(MediaUIActions.LOADING, playerType)
                }

                // READY with playWhenReady means audio is actually starting.
                Player.STATE_READY -> {
                    // Starting playback clears the session error, shows the notification, resets
                    // the call flag, retry count and history id, reapplies the sleep timer, and
                    // starts the timer for Audiocast and Chart.
                    if (playWhenReady) {
                        val m = player.currentMediaItem
                        debug("***PLAYING STREAM *** ${m?.mediaId}")
                        if (::mMediaSessionConnector.isInitialized) {
                            mMediaSessionConnector.setCustomErrorMessage(null)
                        }
                        showPlayerNotification()
                        isPhoneRinging = false
                        retryCount = 0
                        currentPlayingHistoryID =0
                        startIfSleepMode()
                        playingID = currentPlayingID
                        postUIPlaybackState(MediaUIActions.PLAY, playerType)
                        fordUpdateMediaScreenIfNeeded()
                        if (playerType == PlayerType.Audiocast ||
                            playerType == PlayerType.Chart
                        ) {
                            startTimerTask()
                        }
                    } else {
                        debug("*** STOP FOREGROUND *** \n playWhenReady was pause")
                        // Passing false keeps the notification but lets it be swiped away and lets
                        // the system stop the service while paused.
                        stopForeground(false)
                        isForegroundService = false

                        // A paused channel moves its id into currentPlayingHistoryID so
                        // channelReOrder can still find it.
                        if (playerType == PlayerType.Channel) {
                            currentPlayingHistoryID = currentPlayingID
                            currentPlayingID = 0
                        }
                        playingID = -1
                        // While a secure-link request is running, the pause is internal, so the UI
                        // keeps its current state.
                        if (!secureStreamRequestIsActive) {
                            postUIPlaybackState(MediaUIActions.PAUSE, playerType)
                        }
                        stopTimerTask()

                    }
                }
            }
        }

        /**
         * The error is always stored; it is handled now only when the internet is reachable,
         * otherwise internetAvailable handles it later.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            playerErrorType = error
            if (playerType == PlayerType.Audiocast ||
                playerType == PlayerType.Chart
            ) {
                resumePosition = player.currentPosition
            }
            // Audiocast and Chart keep their position first, so the retry in handleError continues
            // from the same second.
            if (isInternetAvaibable(mContext)) {
                handleError(error)
            }


        }

        /**
         * Tracks seeks and automatic transitions: it updates the current index and id, posts the
         * playlist and resets per-item counters when the item changes.
         */
        override fun onPositionDiscontinuity(reason: Int) {
            when (reason) {
                Player.DISCONTINUITY_REASON_SEEK -> {
                    // A seek that left the playing item clears playingID and posts UNSELECT.
                    if (playingID != currentPlayingID) {
                        playingID = -1
                        postUIPlaybackState(MediaUIActions.UNSELECT, playerType)
                    }
                    stopTimerTask()
                    // A seek to another item resets the stats and retry counters and records the
                    // old index, because currentPlayingIndex is updated only after this block.
                    if (player.currentWindowIndex != currentPlayingIndex) {

                        userWatchedTime = 0
                        retryCount = 0


                        // For example, moving from item 4 to item 3 stores prevPlayingIndex 4, so
                        // a failing item 3 makes handleError step back to item 2.
                        prevPlayingIndex = currentPlayingIndex
                        if (playerType == PlayerType.Audiocast ||
                            playerType == PlayerType.Chart
                        ) {
                            eventBus.postSticky(
                                EBMediaPlayerTimerInfo(
                                    0,
                                    0,
                                    0,
                                    playerType
                                )
                            )
                        }
                    }
                }
            }
            // Set for every reason, so the index always follows the player's window, including
            // after removals or timeline changes.
            currentPlayingIndex = player.currentWindowIndex
            currentPlayingID =
                findPlayingID(playlistQueue, currentPlayingIndex)
            eventBus.post(
                getPlaylistWithExtras(
                    playlistQueue,
                    currentPlayingIndex,
                    playerType
                )
            )

            // An automatic move to the next item behaves like a fresh start: counters reset, the
            // timer info is zeroed and restarted, and PLAY is posted.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {


                retryCount = 0
                userWatchedTime = 0

                // This runs after currentPlayingIndex is updated, so prev equals current, and
                // handleError then moves forward after a failure.
                prevPlayingIndex = currentPlayingIndex
                stopTimerTask()
                if (playerType == PlayerType.Audiocast ||
                    playerType == PlayerType.Chart
                ) {
                    eventBus.postSticky(
                        EBMediaPlayerTimerInfo(
                            0,
                            0,
                            0,
                            playerType
                        )
                    )
                    startTimerTask()
                }
                playingID = currentPlayingID
                postUIPlaybackState(MediaUIActions.PLAY, playerType)
                fordUpdateMediaScreenIfNeeded()
            }

        }

        /**
         * When suppression ends after a call began, playback restarts at the saved resumePosition;
         * a transient audio-focus loss is only logged.
         */
        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
            when (playbackSuppressionReason) {
                Player.PLAYBACK_SUPPRESSION_REASON_NONE -> { // 0
                    debug("PLAYBACK_SUPPRESSION_REASON_NONE")
                    // isPhoneRinging stays true until READY, so a suppression change that ends
                    // before any call started does not restart playback.
                    if (isPhoneRinging) {
                        playMedia(
                            null,
                            C.TIME_UNSET
                        )
                    }

                }
                Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> { // 1
                    debug("PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS")

                }
            }

        }
    }


    /**
     * Supplies the session queue from playlistQueue and lets controllers skip to queue items by
     * window index.
     */
    private inner class TimeLineQueuNavigator : TimelineQueueNavigator(mMediaSession) {

        override fun getMediaDescription(
            player: Player,
            windowIndex: Int
        ): MediaDescriptionCompat {
            // A window with no matching queue entry gets an empty description instead of an
            // exception.
            val item = try {
                playlistQueue[windowIndex]
            } catch (e: Exception) {
                debug("getMediaDescription:$e")
                null
            }
            return createMediaDescription(item)
        }

    }
    //endregion

    inner class PowerBinder : Binder() {
        /**
         * Returns the running service so in-process callers can call init and the other public
         * methods directly.
         */
        fun getService(): PowerMediaService {
            return this@PowerMediaService
        }
    }

    //region ford callbacks
    override fun fordPlayableItem(
        extras: Bundle,
        playableQueueList: ArrayList<PlaylistItem>,
        rowIndex: Int
    ) {
        // Plays a list chosen on the SDL head unit: it maps "playerTypeKey" to a PlayerType (an
        // unknown value keeps the current type), shows the compact player, builds the same bundle
        // init expects and loads it. Offline requests are ignored.
        if (!isInternetAvaibable(mContext)) {
            return
        }
        val _playerType = when (extras.getInt("playerTypeKey")) {
            PlayerType.Channel.value -> {
                PlayerType.Channel
            }
            PlayerType.Audiocast.value -> {
                PlayerType.Audiocast
            }
            PlayerType.Chart.value -> {
                PlayerType.Chart
            }
            else -> {
                playerType
            }
        }



        // The compact player is told about the queue and row before playback starts.
        showCompactPlayer(
            _playerType,
            playableQueueList,
            rowIndex
        )
        val bundle = makeBundleForMediaService(
            playableQueueList,
            _playerType,
            rowIndex,
            extras
        )

        val intent =
            Intent().apply {
                putExtra(
                    "bundle",
                    bundle
                )
            }
        // init reads only the "bundle" extra, so this synthetic intent needs no component or
        // action.
        init(intent)

    }

    override fun fordNextTrack() {
        // With repeat-all on the last item the next window wraps to 0, so the alert is shown
        // instead of wrapping. When there is no next item, nextTrack does nothing because hasNext
        // is false.
        val nextWindowIndex = player.nextWindowIndex
        if (nextWindowIndex == 0) {
            fordSdlController.showAlert(
                mResources.getString(R.string.txt_ford_no_item_left_on_the_list)
            )
        } else {
            nextTrack()
        }

    }

    override fun fordPrevTrack() {
        prevTrack()
    }

    override fun fordPlayPause() {
        // Toggles against the requested state; the helper returns the state it applied, which
        // becomes playWhenReady.
        player.playWhenReady =
            handleNtfAndMediaSessionPlayPause(!player.playWhenReady)
    }

    /**
     * Sends the current playlist and item to the head unit only when a connection exists.
     */
    override fun fordUpdateMediaScreenIfNeeded() {
        if (fordSdlController.isConnected) {
            fordSdlController.updateScreen(
                getPlaylistWithExtras(
                    playlistQueue,
                    currentPlayingIndex,
                    playerType
                )
            )
        }

    }


    //endregion

    //region service actions listener

    private fun updateQueue(updatedPlaylist: ArrayList<PlaylistItem>) {

        // Replaces the queue only after the player has been loaded, then refreshes the session
        // queue, the notification, the UI and the head unit. The player's MediaItems are left
        // unchanged, so the new list must keep the same order and length to stay aligned.
        if (mediaItems.size > 0 && playlistQueue.size > 0) {
            debug("updateQueue")

            playlistQueue.clear()
            playlistQueue.addAll(updatedPlaylist)


            mMediaSessionConnector.invalidateMediaSessionQueue()
            updatePlayerNotification()
            getPlaylistWithExtras(
                playlistQueue,
                currentPlayingIndex,
                playerType
            ).run {

                eventBus.post(this)
                if (fordSdlController.isConnected) {
                    fordSdlController.updateScreen(this)
                }
            }


        }
    }

    /**
     * Routes transport controls from the session and the notification through the service's own
     * play, pause and skip logic instead of the player's defaults.
     */
    private inner class MediaSessionConnectorControlDispatcher : DefaultControlDispatcher() {
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            return handleNtfAndMediaSessionPlayPause(playWhenReady)
        }

        /**
         * Rewind and fast-forward are offered only for Chart and Audiocast, whose items have a
         * seekable length.
         */
        override fun isRewindEnabled(): Boolean {
            return openCloseRewindAndForward()

        }

        override fun isFastForwardEnabled(): Boolean {
            return openCloseRewindAndForward()
        }

        fun openCloseRewindAndForward(): Boolean {
            return playerType.let {
                it == PlayerType.Chart || it == PlayerType.Audiocast

            }
        }

        /**
         * Skipping requires network and a queue size other than one; returning false tells the
         * caller nothing was done.
         */
        override fun dispatchNext(player: Player): Boolean {
            if (isInternetAvaibable(mContext) && playlistQueue.size != 1) {
                nextTrack()
                return true
            }
            return false
        }

        override fun dispatchPrevious(player: Player): Boolean {

            if (isInternetAvaibable(mContext) && playlistQueue.size != 1) {
                prevTrack()
                return true
            }
            return false
        }
    }

    /**
     * Play for a channel goes through playMedia, which can pick channel 0 if nothing played yet;
     * other types resume. Pause only pauses. The returned value is the state that was requested.
     */
    private fun handleNtfAndMediaSessionPlayPause(playWhenReady: Boolean): Boolean {
        return if (playWhenReady) {
            if (playerType == PlayerType.Channel) {
                // eğer kanal ise liste hiç oynamamış olabilir bu durumda index 0 seç oynat
                playMedia()
            } else {
                resumeMedia()
            }

            true
        } else {
            stopMedia()
            false
        }
    }

    inner class MediaSessionConnectorPlaybackPreparer :
        MediaSessionConnector.PlaybackPreparer {
        /**
         * Left empty: plain prepare requests change nothing, since queues are loaded by media id
         * or search.
         */
        override fun onPrepare(playWhenReady: Boolean) {

        }

        /**
         * Plays an item picked in the car browse list. The media id is the numeric item ID set by
         * aoLoadDataFromServer and is looked up in aoLastLookedList. The type comes from the
         * item's "playerTypeKey" extra, falling back to the current type, and the result is loaded
         * through init.
         */
        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            if (!isInternetAvaibable(mContext)) {
                return
            }
            if (::mMediaSessionConnector.isInitialized) {
                mMediaSessionConnector.apply {
                    setCustomErrorMessage(null)
                }
            }
            // A non-numeric media id fails toInt; an id not in the list resolves to row 0.
            val oldRowIndex =
                findPlayingIndex(aoLastLookedList, mediaId.toInt())
            showCompactPlayer(
                playerType,
                aoLastLookedList,
                oldRowIndex
            )

            // Missing extras or an unknown value keep the current playerType.
            playerType = when (extras?.getInt("playerTypeKey")) {
                PlayerType.Channel.value -> {
                    PlayerType.Channel
                }
                PlayerType.Audiocast.value -> {
                    PlayerType.Audiocast
                }
                PlayerType.Chart.value -> {
                    PlayerType.Chart
                }
                else -> {
                    playerType
                }
            }

            showCompactPlayer(
                playerType,
                aoLastLookedList,
                oldRowIndex
            )


            // The bundle carries the last looked list, the resolved row and the item extras, which
            // include the refresh URL and on-air flag for channels.
            val bundle = makeBundleForMediaService(
                aoLastLookedList,
                playerType,
                oldRowIndex,
                extras
            )

            val intent =
                Intent().apply {
                    putExtra("bundle", bundle)
                }
            init(intent)
        }

        /**
         * Voice or typed searches run prepareFromSearch in the shared scope, so releasing the
         * service cancels them.
         */
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            debug("asıl gelen :$query")


            aoIoScope.launch {
                prepareFromSearch(query)
            }




        }

        /**
         * Left empty: URIs are not supported, and the supported action set below does not
         * advertise them.
         */
        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {

        }

        /**
         * Advertises play and prepare by media id and by search, the two paths implemented above.
         */
        override fun getSupportedPrepareActions(): Long {
            return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH
        }

        /**
         * Handles the refresh-children command that internetAvailable sends; other commands are
         * also reported as handled.
         */
        override fun onCommand(
            player: Player,
            controlDispatcher: ControlDispatcher,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            when (command) {
                "android.auto.action.refresh.children" -> {
                    extras?.let {
                        val requestID =
                            it.getString("refresh_children_list_key", "")
                        // The home endpoint maps back to the root id, since the root's children
                        // were loaded under that id, not under the URL.
                        if (requestID.length > 0) {
                            if (requestID == "v3/Feed/initCarplay") {
                                notifyChildrenChanged("PowerAppAutoRootID")
                            } else {
                                notifyChildrenChanged(requestID)
                            }
                        }
                    }

                }
            }

            // Returning true claims every command, so the connector passes none of them on.
            return true
        }
    }

    //endregion


}
