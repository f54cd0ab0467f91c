/*
 * Connects the media service to a SmartDeviceLink head unit and drives its screens.
 * checkFordSyncRequest builds and starts one SdlManager when an intent carries sdl_enabled set to
 * true, and can first move the service into the foreground. The first time the head unit reaches
 * HMI_FULL on the main window, the HMI listener draws the home screen and then runs getFeed on the
 * IO scope, which installs a menu and soft buttons whose presses call getFordSyncData.
 * getFordSyncData fetches a service URL and shows a choice set that either opens another URL or
 * hands a playable queue to FordCallBacks, while updateScreen pushes now-playing text and cover
 * art. The HMI listener, updateScreen and clearResources share playingId, isMediaButtonsAdded and
 * isConnected, and clearResources resets all three on teardown so that a later request can build a
 * new manager.
 */
package com.dordavex.power.services.media.fordsdl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.reflect.TypeToken
import com.smartdevicelink.managers.CompletionListener
import com.smartdevicelink.managers.SdlManager
import com.smartdevicelink.managers.SdlManagerListener
import com.smartdevicelink.managers.file.FileManagerConfig
import com.smartdevicelink.managers.file.filetypes.SdlArtwork
import com.smartdevicelink.managers.lifecycle.LifecycleConfigurationUpdate
import com.smartdevicelink.managers.lockscreen.LockScreenConfig
import com.smartdevicelink.managers.screen.OnButtonListener
import com.smartdevicelink.managers.screen.SoftButtonObject
import com.smartdevicelink.managers.screen.SoftButtonState
import com.smartdevicelink.managers.screen.choiceset.ChoiceCell
import com.smartdevicelink.managers.screen.choiceset.ChoiceSet
import com.smartdevicelink.managers.screen.choiceset.ChoiceSetSelectionListener
import com.smartdevicelink.managers.screen.menu.MenuCell
import com.smartdevicelink.managers.screen.menu.MenuSelectionListener
import com.smartdevicelink.protocol.enums.FunctionID
import com.smartdevicelink.proxy.RPCNotification
import com.smartdevicelink.proxy.rpc.Alert
import com.smartdevicelink.proxy.rpc.OnButtonEvent
import com.smartdevicelink.proxy.rpc.OnButtonPress
import com.smartdevicelink.proxy.rpc.OnHMIStatus
import com.smartdevicelink.proxy.rpc.enums.AppHMIType
import com.smartdevicelink.proxy.rpc.enums.ButtonName
import com.smartdevicelink.proxy.rpc.enums.FileType
import com.smartdevicelink.proxy.rpc.enums.HMILevel
import com.smartdevicelink.proxy.rpc.enums.InteractionMode
import com.smartdevicelink.proxy.rpc.enums.Language
import com.smartdevicelink.proxy.rpc.enums.PredefinedWindows
import com.smartdevicelink.proxy.rpc.enums.TriggerSource
import com.smartdevicelink.proxy.rpc.listeners.OnRPCNotificationListener
import com.smartdevicelink.transport.MultiplexTransportConfig
import com.dordavex.power.AppContainer
import com.dordavex.power.R
import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.NetworkConnectionInterceptor
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.feed.MenuItem
import com.dordavex.power.data.network.response.modules.custom.audiocast.AudiocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse
import com.dordavex.power.data.network.response.modules.custom.playlist.PlaylistViewResponse
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.PowerMediaService
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.prepareAudioCastItem
import com.dordavex.power.services.media.prepareChannelItem
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getDrawableWithName
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.getMeta

import java.io.File
import java.io.FileOutputStream
import java.util.Vector

import androidx.core.content.FileProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Client name for API requests; getParams writes the same value under the client key as a literal.
 */
const val API_CLIENT_NAME = "fordsync"

/**
 * App name the SDL manager registers with; the builder call passes the same text as a literal.
 */
const val SDL_APP_NAME = "PowerApp"

/**
 * App id for the multiplex transport and the SdlManager builder, both of which repeat it as a
 * literal.
 */
const val SDL_APP_ID = "YOUR_SDL_APP_ID"
/**
 * Notification channel id shared by enterForeground, createNotification and clearResources, which
 * spell it out as a literal.
 */
const val SDL_NOTIFICATION_ACTIVE_CHANNEL_ID = "powerFordSdlMediaNotification_1099"

/** Id of the foreground media notification. */
const val SDL_FOREGROUND_ID = 1099

/**
 * Intent extra key checked by checkFordSyncRequest; a connection starts only when its value is the
 * Boolean true.
 */
const val SDL_KEY_ENABLED = "sdl_enabled"

/**
 * File name under which the app icon artwork is uploaded in checkFordSyncRequest.
 */
const val SDL_LAUNCHER_ICON = "ic_ford_launcher.png"

/**
 * File name of the logo artwork set as the primary graphic on the first HMI_FULL.
 */
const val SDL_HOME_SCREEN_ICON = "ford_sync_app_home_logo.png"

/**
 * Holds at most one SdlManager at a time. powerMediaService must also implement FordCallBacks,
 * because fordCallbacks is cast from it when the controller is built and any other service type
 * throws ClassCastException there.
 */
class FordSdlController(
    val mContext: Context,
    private val powerMediaService: PowerMediaService,
    internal val appContainer: AppContainer
) {
    /**
     * Base language code for API requests; getCurrentLang swaps in tr when the head unit
     * registered in Turkish.
     */
    private var currentLang = "en"

    /**
     * Maps the head unit language to the API lang value. For example, a registration language of
     * TR_TR gives "tr", and EN_GB, the fallback used before registration, gives currentLang.
     */
    private fun getCurrentLang(): String {
        var lang = currentLang
        if (getLang() == "TR_TR") {
            lang = "tr"
        }
        return lang
    }

    /**
     * Play icon shown on every choice cell. It is lazy, so one artwork object is built on first
     * use and reused across all choice sets. The true argument marks the file as persistent, and
     * turning off isTemplateImage keeps the head unit from tinting it.
     */
    private val fordPlayIcon: SdlArtwork by lazy {
        val fordPlayIcon = SdlArtwork(
            "ic_play_ford.png",
            FileType.GRAPHIC_PNG,
            R.drawable.ic_ford_play,
            true
        )
        fordPlayIcon.isTemplateImage = false
        fordPlayIcon
    }

    private val sdlTxtBackButton = "Back"
    /**
     * Title of every choice set: the Turkish word when the head unit registered with TR_TR,
     * English otherwise.
     */
    private fun getSdlTxtBackButton(): String {
        var sdlTxtBackButtonChanged = sdlTxtBackButton
        if (getLang() == "TR_TR") {
            sdlTxtBackButtonChanged = "Geri"
        }
        return sdlTxtBackButtonChanged
    }

    private val sdlTxtChannelLiveSpot = "Listen Live"
    /**
     * Second line of each channel choice cell, chosen by the same TR_TR check.
     */
    private fun getSdlTxtChannelLiveSpot(): String {
        var sdlTxtChannelLiveSpotChanged = sdlTxtChannelLiveSpot
        if (getLang() == "TR_TR") {
            sdlTxtChannelLiveSpotChanged = "Canlı Dinle"
        }
        return sdlTxtChannelLiveSpotChanged
    }

    private val sdlTxtMainScreenSpot = "World of Music"
    /**
     * Home-screen subtitle, set as textField2 when the first HMI_FULL arrives.
     */
    internal fun getSdlTxtMainScreenSpot(): String {
        var sdlTxtMainScreenSpotChanged = sdlTxtMainScreenSpot
        if (getLang() == "TR_TR") {
            sdlTxtMainScreenSpotChanged = "Dünyanın müziği PowerApp'te"
        }
        return sdlTxtMainScreenSpotChanged
    }

    /**
     * Starts from the shared post params and overrides client and lang. For example, a head unit
     * in TR_TR sends client=fordsync and lang=tr with the rest of the base params.
     */
    private fun getParams(): HashMap<String, String> {
        val params = appContainer.providePostParams().getPostParams()
        params["client"] = "fordsync"
        params["lang"] = getCurrentLang()
        return params
    }

    /**
     * Reads the language enum name from the registration response. It falls back to EN_GB while
     * there is no manager or before registration has answered, and again after clearResources has
     * nulled sdlManager.
     */
    private fun getLang(): String {
        var lang: String = "EN_GB"
        if (sdlManager != null && sdlManager!!.registerAppInterfaceResponse != null
            && sdlManager!!.registerAppInterfaceResponse.language != null
            && sdlManager!!.registerAppInterfaceResponse.language!!.name != null) {
            lang = sdlManager!!.registerAppInterfaceResponse.language!!.name
        }
        return lang
    }

    /**
     * Resolved on first use from the context's system services.
     */
    private val notificationManager: NotificationManager by lazy {
        mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Parent job for every scope that fordSyncIoScope returns, so all launched requests share one
     * lifecycle.
     */
    private val job = Job()
    /**
     * Null means no connection attempt is active. checkFordSyncRequest builds a manager only when
     * this is null, and clearResources sets it back to null.
     */
    private var sdlManager: SdlManager? = null
    /**
     * Id of the item last drawn on the head unit. Resetting it to 0 makes the next nonzero id
     * redraw. startCoverImage also uses it to name the cover artwork.
     */
    private var playingId = 0
    /**
     * Keeps addMediaButtons to one run per connection. It is cleared on the first HMI_FULL and in
     * clearResources so that a new session registers its button listeners again.
     */
    internal var isMediaButtonsAdded = false
    /**
     * Set when the first HMI_FULL arrives on the main window and cleared by clearResources.
     */
    var isConnected = false
        private set
    /**
     * A redraw happens only when the derived id differs from the last one drawn.
     */
    private fun isPlayingIdChanged(id: Int): Boolean {
        return id != playingId
    }
    /**
     * Each access builds a new scope on Dispatchers.IO whose parent is the shared job.
     */
    internal val fordSyncIoScope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO + job)

    /**
     * Callbacks into the media service, which the controller uses to start playback and to forward
     * the head unit's media buttons.
     */
    interface FordCallBacks {
        // The bundle holds playerTypeKey plus, for channels, refresh details. rowIndex is the
        // selected row, which is also the item's index in playableQueueList because both lists are
        // filled in the same order.
        fun fordPlayableItem(extras: Bundle, playableQueueList: ArrayList<PlaylistItem>, rowIndex: Int)
        fun fordUpdateMediaScreenIfNeeded()
        fun fordPlayPause()
        fun fordNextTrack()
        fun fordPrevTrack()
    }

    /**
     * Cast once at construction; it throws if the service does not implement FordCallBacks.
     */
    var fordCallbacks: FordCallBacks = powerMediaService as FordCallBacks

    /**
     * Does nothing when there is no manager, or when the map lacks a PlaylistItem under
     * playlistCurrentItemKey or a PlayerType under playerTypeKey.
     */
    fun updateScreen(data: HashMap<String, Any>) {
        sdlManager?.let {
            if (data["playlistCurrentItemKey"] is PlaylistItem && data["playerTypeKey"] is PlayerType) {
                val currentItem: PlaylistItem = data["playlistCurrentItemKey"] as PlaylistItem
                val playerType = data["playerTypeKey"] as PlayerType
                // For a radio item that reports song info, the first timeline entry's songID is
                // used so that each new song on a station redraws; otherwise the item id is used.
                // For example, station 12 with timeline[0].songID 345 gives 345, and when the next
                // song, 346, arrives the screen redraws even though the station is still 12.
                val playingIdInt = if(currentItem.isRadio == true){
                    if(currentItem.playingSongInfo == true){
                        currentItem.timeLine?.getOrNull(0)?.songID ?: 0
                    }else{
                        currentItem.id ?: 0
                    }
                }else{
                    currentItem.id ?: 0
                }
                // Button listeners are registered lazily, on the first screen update of each
                // connection.
                if (!isMediaButtonsAdded) {
                    addMediaButtons(it)
                    isMediaButtonsAdded = true
                }
                // The three text fields change in one transaction, and cover loading starts only
                // after that commit succeeds.
                if (isPlayingIdChanged(playingIdInt)) {
                    it.screenManager.beginTransaction()
                    it.screenManager.setTextField1(currentItem.artistTitle)
                    it.screenManager.setTextField2(currentItem.songTitle)
                    it.screenManager.setTextField3(currentItem.owner)
                    it.screenManager.commit(object : CompletionListener {
                        override fun onComplete(success: Boolean) {
                            if (success) {
                                startCoverImage(currentItem)
                            }
                        }
                    })
                }
                // Recorded whether or not a redraw ran, so repeated calls for the same item do
                // nothing.
                playingId = playingIdInt
            }
        }
    }

    /**
     * Loads the cover at 300x300, writes it as a PNG to one fixed file in the app's files
     * directory, exposes that file through a FileProvider URI, and sets it as the primary graphic.
     * The local file is overwritten for each song, but the artwork name carries playingId so that
     * each item is uploaded under its own name.
     */
    private fun startCoverImage(currentItem: PlaylistItem) {
        val imageImageWithSize = getImageWithSize(currentItem.image, 300, 300)
        val pathPublic = mContext.filesDir.path
        val folder = File(pathPublic, "PowerAppFordSyncPlayingSongImage")
        // Creates the cover folder on first use.
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val toDelete = File(folder, "powerapp_ford_image.png")
        // Creates the file if it is missing; an existing file is kept and overwritten when the
        // bitmap arrives.
        toDelete.createNewFile()
        Glide.with(mContext)
            .asBitmap()
            .load(imageImageWithSize)
            .error(R.drawable.iv_placeholder)
            .into(object : CustomTarget<Bitmap>() {
                // Runs once Glide has decoded the bitmap; a failed load goes to onLoadFailed
                // instead.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Redraw the cover on a transparent ARGB canvas before saving it as PNG
                    val bm = Bitmap.createBitmap(
                        resource.width, resource.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bm)
                    canvas.drawColor(Color.TRANSPARENT)
                    canvas.drawBitmap(resource, 0f, 0f, null)
                    // The use block closes the stream even if compress throws. The quality value
                    // has no effect for PNG, which is lossless.
                    FileOutputStream(toDelete).use { out ->
                        bm.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                    }
                    // The authority must match a FileProvider that the app declares with a path
                    // covering filesDir; otherwise getUriForFile throws.
                    val photoUri = FileProvider.getUriForFile(
                        mContext,
                        "com.dordavex.power.provider",
                        toDelete
                    )
                    // Checked again because the manager can be cleared while the image is still
                    // loading.
                    sdlManager?.let {
                        it.screenManager.beginTransaction()
                        val cover = SdlArtwork(
                            "ford_cover_${playingId}" + ".png",
                            FileType.GRAPHIC_PNG,
                            photoUri, false
                        )
                        cover.isTemplateImage = false
                        it.screenManager.primaryGraphic = cover
                        // Committed without a listener, so a failed graphic update goes unnoticed
                        // and the previous graphic stays.
                        it.screenManager.commit(null)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                // On failure the error drawable arrives here and is ignored, leaving the head
                // unit's current graphic in place.
                override fun onLoadFailed(errorDrawable: Drawable?) {}
            })
    }

    /**
     * Routes three hardware buttons through one listener: PLAY_PAUSE to fordPlayPause, SEEKLEFT to
     * fordPrevTrack and SEEKRIGHT to fordNextTrack.
     */
    private fun addMediaButtons(sdlManager: SdlManager) {
        val buttonsNames = arrayOf(
            ButtonName.PLAY_PAUSE,
            ButtonName.SEEKLEFT,
            ButtonName.SEEKRIGHT
        )

        val onButtonListener = object : OnButtonListener {
            override fun onPress(buttonName: ButtonName, buttonPress: OnButtonPress) {
                when(buttonName){
                    ButtonName.PLAY_PAUSE -> {
                        fordCallbacks.fordPlayPause()
                    }
                    ButtonName.SEEKLEFT -> {
                        fordCallbacks.fordPrevTrack()
                    }
                    ButtonName.SEEKRIGHT -> {
                        fordCallbacks.fordNextTrack()
                    }
                    else -> {
                        // Any other button only logs.
                        debug("bos")
                    }
                }
            }
            // Down and up events are ignored, so each press triggers one callback through onPress.
            override fun onEvent(buttonName: ButtonName, buttonEvent: OnButtonEvent) {}
            override fun onError(info: String) {}
        }
        for (name in buttonsNames) {
            sdlManager.screenManager.addButtonListener(name, onButtonListener)
        }

    }

    /**
     * Scans every extra, and only the key sdl_enabled with the Boolean value true acts. A string
     * "true" does not match. While a manager exists, repeated intents change nothing.
     */
    fun checkFordSyncRequest(intent: Intent, goForeground: Boolean) {
        intent.extras?.let { bundle ->
            bundle.keySet()?.forEach { key ->
                val value = intent.extras?.get(key)
                if (key == "sdl_enabled" && value == true) {
                    if(sdlManager == null){
                        // The caller decides whether to go foreground; enterForeground does
                        // anything only on API 26 and above.
                        if(goForeground){
                            enterForeground()
                        }
                        // Multiplex transport for the app id with multi-security turned off.
                        val transport = MultiplexTransportConfig(
                            mContext,
                            "YOUR_SDL_APP_ID",
                            MultiplexTransportConfig.FLAG_MULTI_SECURITY_OFF
                        )
                        // Here is where you set which type of app you have. This app
                        // is a media app.
                        val appType = Vector<AppHMIType>()
                        appType.add(AppHMIType.MEDIA)
                        // Lock screen with a custom layout that cannot be dismissed by a gesture
                        val lockScreenConfig = LockScreenConfig()
                        lockScreenConfig.enableDismissGesture(false)
                        lockScreenConfig.setCustomView(R.layout.fragment_ford_lock_screen)
                        lockScreenConfig.displayMode = 1
                        // Retry failed file and artwork uploads
                        val fileManagerConfig = FileManagerConfig()
                        // Failed artwork and file uploads are each retried twice.
                        fileManagerConfig.artworkRetryCount = 2
                        fileManagerConfig.fileRetryCount = 2
                        // The app icon can be set using SdlArtwork. If the icon is successfully uploaded,
                        // the uploaded icon will be used.
                        val appIcon = SdlArtwork(
                            "ic_ford_launcher.png",
                            FileType.GRAPHIC_PNG,
                            R.drawable.ford_home_screen_logo,
                            true
                        )
                        appIcon.isTemplateImage = false

                        // The manager listener helps you know when certain events that pertain to the SDL Manager happen.
                        // Here we will listen for ON_HMI_STATUS notifications.
                        val listener = object : SdlManagerListener {
                            // Called once the manager has started. From then on, every HMI status
                            // notification goes through the listener below.
                            override fun onStart() {
                                sdlManager?.addOnRPCNotificationListener(
                                    FunctionID.ON_HMI_STATUS,
                                    object : OnRPCNotificationListener() {
                                        override fun onNotified(notification: RPCNotification) {
                                            val status = notification as OnHMIStatus
                                            // A missing window id is treated like the default
                                            // window; status for other windows is ignored.
                                            if (status.windowID == null || status.windowID == PredefinedWindows.DEFAULT_WINDOW.value) {

                                                // If the HMILevel is FULL and it is the first time this state has been received...
                                                if (status.hmiLevel == HMILevel.HMI_FULL && status.firstRun == true) {
                                                    isConnected = true
                                                    playingId = 0
                                                    isMediaButtonsAdded = false
                                                    sdlManager?.let {
                                                        val createHomeScreenLogoLock =
                                                            SdlArtwork(
                                                                "ford_sync_app_home_logo.png",
                                                                FileType.GRAPHIC_PNG,
                                                                R.drawable.ford_home_screen_logo,
                                                                false
                                                            )
                                                        createHomeScreenLogoLock.isTemplateImage = false
                                                        it.screenManager.beginTransaction()
                                                        it.screenManager.primaryGraphic = createHomeScreenLogoLock
                                                        it.screenManager.textField1 = "PowerApp"
                                                        it.screenManager.textField2 = getSdlTxtMainScreenSpot()
                                                        // The feed is fetched only after the home screen
                                                        // commit succeeds, so menu setup never races the
                                                        // first screen transaction.
                                                        it.screenManager.commit(object : CompletionListener {
                                                            override fun onComplete(success: Boolean) {
                                                                if (success){
                                                                    fordSyncIoScope.launch {
                                                                        getFeed()
                                                                    }
                                                                }
                                                            }
                                                        })
                                                    }
                                                }
                                            }
                                        }
                                    })
                            }

                            override fun onDestroy() {
                                // Clears state when the manager shuts down, so the next
                                // sdl_enabled intent can build a fresh manager.
                                clearResources()
                            }

                            override fun onError(info: String, e: Exception) { debug("sdl onerror")
                            }

                            // Returning null leaves the registered language and app name
                            // unchanged, whatever language the head unit reports.
                            override fun managerShouldUpdateLifecycle(language:Language?, hmiLanguage:Language?): LifecycleConfigurationUpdate? {
                                debug("sdl managerShouldUpdateLifecycle : "+hmiLanguage?.name)
                                return null
                            }
                        }

                        // Create the builder to build an sdlManager
                        val builder      = SdlManager.Builder(mContext, "YOUR_SDL_APP_ID", "PowerApp", listener)
                            .setAppTypes(appType)
                            .setTransportType(transport)
                            .setAppIcon(appIcon)
                            .setLockScreenConfig(lockScreenConfig)
                            .setFileManagerConfig(fileManagerConfig)
                        // The manager is built here and started next; onStart follows once it is
                        // running.
                        sdlManager = builder.build()

                        // start the sdlManager with the builder information
                        sdlManager?.start()
                    }
                }
            }
        }

    }

    /**
     * Creates a low-importance notification channel, then promotes the service with a foreground
     * notification under id 1099. The whole body is gated on API 26, so below that nothing
     * happens.
     */
    private fun enterForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Ford Sync"
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel("powerFordSdlMediaNotification_1099", name, importance)
            mChannel.description = "You can control the ford sync"
            mChannel.setShowBadge(false)
            mChannel.importance = importance
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(mChannel)
            // Must come after the channel exists, since the notification is built against that
            // channel id.
            powerMediaService.startForeground(
                1099,
                createNotification()
            )
        }
    }

    /**
     * Uses the channel-id Notification.Builder constructor, which exists only from API 26;
     * enterForeground calls this only behind that check.
     */
    private fun createNotification(): Notification {
        return Notification.Builder(mContext, "powerFordSdlMediaNotification_1099")
            .setContentTitle("PowerApp sync'e bağlandı")
            .setSmallIcon(R.drawable.ic_sdl)
            .setChannelId("powerFordSdlMediaNotification_1099").build()
    }

    /**
     * Acts only when a manager exists. If the manager's onDestroy also fires, clearResources runs
     * a second time, which its null check and plain resets allow.
     */
    fun dispose() {
        if (sdlManager != null) {
            sdlManager?.dispose()
            clearResources()
        }
    }

    /**
     * Deletes the notification channel on API 26 and above, logging any exception so that the
     * field resets below always run. Afterwards the controller is back to its unconnected state.
     */
    private fun clearResources(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(notificationManager.getNotificationChannel("powerFordSdlMediaNotification_1099") != null){
                    notificationManager.deleteNotificationChannel("powerFordSdlMediaNotification_1099")
                }
            }
        }catch (e: Exception) {
            debug(e)
        }
        sdlManager = null
        isConnected = false
        playingId = 0
        isMediaButtonsAdded = false
    }

    /**
     * Fetches v3/Feed/init and turns the result into JSON through Gson so that the data array can
     * be read. Each entry becomes both a menu cell and a soft button, and both call
     * getFordSyncData with the entry's serviceURL. A response without a data array changes
     * nothing. Any exception is only logged, so the home screen stays as drawn.
     */
    suspend fun getFeed(){
        try{
            val result = repository.getDynamicDataServiceFromUrl(
                "v3/Feed/init",
                params = getParams()
            )
            val jsObject = JSONObject(appContainer.provideGSON().toJson(result))
            if(jsObject.has("data") && jsObject.get("data") is JSONArray) {
                val data = jsObject.getJSONArray("data")
                val menuList = ArrayList<MenuCell>()
                val softButtons = ArrayList<SoftButtonObject>()
                for (i in 0 until data.length()) {
                    val item = appContainer.provideGSON().fromJson(data.getJSONObject(i).toString(), MenuItem::class.java)
                    // The icon comes from the drawable named after the URL with dashes turned into
                    // underscores. For example, URL top-hits loads drawable menu_top_hits and
                    // uploads it as menu_top-hits.png.
                    val menuItemIcon = SdlArtwork(
                        "menu_${item.URL}.png",
                        FileType.GRAPHIC_PNG,
                        mContext.getDrawableWithName("menu_${item.URL?.replace("-", "_")}"),
                        false
                    )
                    menuItemIcon.isTemplateImage = false
                    val menuItemName = item.name ?: ""
                    menuList.add(
                        MenuCell(menuItemName, menuItemIcon, listOf(item.name), MenuSelectionListener { triggerSource: TriggerSource? ->
                            getFordSyncData(item.serviceURL)
                        })
                    )

                    // The loop index keeps the state and object names unique across buttons.
                    val softButtonState = SoftButtonState("menu_one_$i", menuItemName, menuItemIcon)
                    softButtons.add(SoftButtonObject("softButtonObject_$i", softButtonState, object : SoftButtonObject.OnEventListener {
                        override fun onPress(softButtonObject: SoftButtonObject, onButtonPress: OnButtonPress) {
                            getFordSyncData(item.serviceURL)
                        }
                        override fun onEvent(softButtonObject: SoftButtonObject, onButtonEvent: OnButtonEvent) {}
                    }))

                }
                sdlManager?.let {
                    it.screenManager.beginTransaction()
                    it.screenManager.setSoftButtonObjects(softButtons.toList())
                    it.screenManager.setMenu(menuList)
                    // Once the menu is in place, the service is asked to refresh the media screen,
                    // for example to show an item that is already playing.
                    it.screenManager.commit(object : CompletionListener {
                        override fun onComplete(success: Boolean) {
                            if (success){
                                fordCallbacks.fordUpdateMediaScreenIfNeeded()
                            }
                        }
                    })

                }
            }
        }catch (e: Exception) {
            debug("getFeed() HATA : $e")
        }
    }

    /**
     * A null URL does nothing. Otherwise the request runs on the IO scope, and the result is
     * turned into a JSON string once so that getMeta and the screen-specific types can each read
     * it. appClass and screenType choose the screen. Category (0) and AudioCast lists navigate
     * deeper. Channel lists and content screens (2) hand a queue to fordPlayableItem. Any other
     * pair shows nothing.
     */
    fun getFordSyncData(serviceURL: String?) {
        serviceURL?.let {
            fordSyncIoScope.launch {
                try {
                    val result = repository.getDynamicDataServiceFromUrl(serviceURL, getParams())
                    val rJson = appContainer.provideGSON().toJson(result)
                    val m = getMeta(rJson, appContainer.provideGSON())
                    // A missing meta throws here, and the catch below drops it without showing
                    // anything.
                    val appClass = m!!.appClass
                    debug("appClass:${appClass} screenType:${m!!.screenType}")
                    appClass?.let {
                        when (m.screenType) {
                            // Category
                            0 -> {
                                when(it){
                                    "Channels", "AudioCast" -> {
                                        // Category screen for Channels or AudioCast: each entry
                                        // opens its own serviceURL. Inside the listener, it is the
                                        // data list, which shadows appClass, so rowIndex selects
                                        // the entry built at the same position.
                                        val catResponse: CategoryResponse<Modules<ModuleItems>> = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<CategoryResponse<Modules<ModuleItems>>>() {}.type
                                        )
                                        val carList = ArrayList<ChoiceCell>()
                                        catResponse.data?.let {
                                            it.forEachIndexed { indexInChanels, item ->
                                                carList.add(
                                                    ChoiceCell(
                                                        item.name.toString(),
                                                        catResponse.meta?.title.toString(),
                                                        null,
                                                        null,
                                                        fordPlayIcon,
                                                        null
                                                    )
                                                )
                                            }
                                            // Every choice set uses the localized Back text as its
                                            // title.
                                            val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                    getFordSyncData(it[rowIndex].serviceURL)
                                                }
                                                override fun onError(error: String?) { }
                                            })
                                            // MANUAL_ONLY presents the list for touch selection
                                            // only, without a voice interaction.
                                            sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                        }
                                    }
                                    else ->{}
                                }
                            }
                            // List
                            1 -> {
                                when(it){
                                    "Channels" -> {
                                        // Channel list: entries play directly rather than opening
                                        // another screen.
                                        val chanelsResponse: ChannelListResponse = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<ChannelListResponse>() {}.type
                                        )
                                        val bundle =  Bundle()
                                        bundle.putInt("playerTypeKey", PlayerType.Channel.value)
                                        chanelsResponse.data?.let {
                                            // With song info, the bundle carries the data's
                                            // serviceURL as the refresh URL and false for
                                            // cafeCLubOnAirPlaylist. Without it, the refresh URL
                                            // is null and the flag is true only when monitoring is
                                            // present; otherwise the flag is left out.
                                            if(it.playingSongInfo == true){
                                                bundle.putString("refreshPlaylistUrlKey", it.serviceURL as String)
                                                bundle.putBoolean("cafeCLubOnAirPlaylist", false)
                                            } else {
                                                bundle.putString("refreshPlaylistUrlKey", null)
                                                if(it.monitoring != null)
                                                    bundle.putBoolean("cafeCLubOnAirPlaylist", true)
                                            }
                                            it.list?.let {
                                                val carList = ArrayList<ChoiceCell>()
                                                val channelList = ArrayList<PlaylistItem>()
                                                it.forEachIndexed { indexInChanels, item ->
                                                    carList.add(
                                                        ChoiceCell(
                                                            item.name.toString(),
                                                            getSdlTxtChannelLiveSpot(),
                                                            null,
                                                            null,
                                                            fordPlayIcon,
                                                            null
                                                        )
                                                    )
                                                    // channelList is filled alongside carList, so a
                                                    // selected row index points at the matching playable
                                                    // item.
                                                    val playableItem = prepareChannelItem(item)
                                                    channelList.add(playableItem)
                                                }
                                                val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                    override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                        // Every selection shares the same bundle and queue
                                                        // and passes only the row to start from.
                                                        fordCallbacks.fordPlayableItem(bundle, channelList, rowIndex)
                                                    }
                                                    override fun onError(error: String?) { }
                                                })
                                                sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                            }
                                        }
                                    }
                                    "AudioCast" -> {
                                        // Audiocast list: entries open their own URL instead of
                                        // playing.
                                        val listResponse: ListResponse<ModuleItemsForAudiocast> = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                                        )
                                        listResponse.data?.let { it1 ->
                                            it1.list?.let {
                                                val carList = ArrayList<ChoiceCell>()
                                                it.forEachIndexed { indexInChanels, item ->
                                                    carList.add(
                                                        ChoiceCell(
                                                            item.name.toString(),
                                                            listResponse.meta?.title.toString(),
                                                            null,
                                                            null,
                                                            fordPlayIcon,
                                                            null
                                                        )
                                                    )
                                                }
                                                val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                    override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                        getFordSyncData(it[rowIndex].serviceURL)
                                                    }
                                                    override fun onError(error: String?) { }
                                                })
                                                sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                            }
                                        }
                                    }
                                    "Playlist" -> {
                                        // Playlists need a logged-in session. When there is none,
                                        // the head unit shows an alert and return@let leaves
                                        // without presenting a list.
                                        if(!appContainer.provideSessionManager().isLoggedIn()){
                                            showAlert(mContext.resources.getString(R.string.txt_login_required_message))
                                            return@let
                                        }
                                        val listResponse: ListResponse<ModuleItemsForUser> = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<ListResponse<ModuleItemsForUser>>() {}.type
                                        )
                                        listResponse.data?.let {
                                            it.list?.let {
                                                val carList = ArrayList<ChoiceCell>()
                                                it.forEachIndexed { indexInChanels, item ->
                                                    carList.add(
                                                        ChoiceCell(
                                                            item.name.toString(),
                                                            listResponse.meta?.title.toString(),
                                                            null,
                                                            null,
                                                            fordPlayIcon,
                                                            null
                                                        )
                                                    )
                                                }
                                                val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                    override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                        getFordSyncData(it[rowIndex].serviceURL)
                                                    }
                                                    override fun onError(error: String?) { }
                                                })
                                                sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                            }
                                        }
                                    }
                                    else ->{
                                    }
                                }
                            }
                            // Content
                            2 -> {
                                when(it){
                                    "Playlist" -> {
                                        if(!appContainer.provideSessionManager().isLoggedIn()){
                                            showAlert(mContext.resources.getString(R.string.txt_login_required_message))
                                            return@let
                                        }
                                        // Playlist content: the items become an Audiocast queue
                                        // that plays from the chosen row.
                                        val listResponse: PlaylistViewResponse = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<PlaylistViewResponse>() {}.type
                                        )
                                        val bundle =  Bundle()
                                        bundle.putInt("playerTypeKey", PlayerType.Audiocast.value)
                                        listResponse.data?.let {
                                            it.list?.let {
                                                val carList = ArrayList<ChoiceCell>()
                                                val playableQueueList = ArrayList<PlaylistItem>()
                                                it.forEachIndexed { indexInChanels, item ->
                                                    carList.add(
                                                        ChoiceCell(
                                                            item.name.toString(),
                                                            listResponse.meta?.title.toString(),
                                                            null,
                                                            null,
                                                            fordPlayIcon,
                                                            null
                                                        )
                                                    )
                                                    playableQueueList.add(prepareAudioCastItem(item, mContext))
                                                }
                                                val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                    override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                        fordCallbacks.fordPlayableItem(bundle, playableQueueList, rowIndex)
                                                    }
                                                    override fun onError(error: String?) { }
                                                })
                                                sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                            }
                                        }
                                    }
                                    "AudioCast" -> {
                                        // Audiocast content: built like playlist content, but
                                        // without a login check.
                                        val listResponse: AudiocastViewResponse = appContainer.provideGSON().fromJson(
                                            rJson,
                                            object : TypeToken<AudiocastViewResponse>() {}.type
                                        )
                                        val bundle =  Bundle()
                                        bundle.putInt("playerTypeKey", PlayerType.Audiocast.value)
                                        listResponse.data?.let {
                                            it.list?.let {
                                                val carList = ArrayList<ChoiceCell>()
                                                val playableQueueList = ArrayList<PlaylistItem>()
                                                it.forEachIndexed { indexInChanels, item ->
                                                    carList.add(
                                                        ChoiceCell(
                                                            item.name.toString(),
                                                            listResponse.meta?.title,
                                                            null,
                                                            null,
                                                            fordPlayIcon,
                                                            null
                                                        )
                                                    )
                                                    playableQueueList.add(prepareAudioCastItem(item, mContext))
                                                }
                                                val choiceSet = ChoiceSet(getSdlTxtBackButton(), carList, object: ChoiceSetSelectionListener{
                                                    override fun onChoiceSelected(choice: ChoiceCell?, triggerSource: TriggerSource?, rowIndex: Int) {
                                                        fordCallbacks.fordPlayableItem(bundle, playableQueueList, rowIndex)
                                                    }
                                                    override fun onError(error: String?) { }
                                                })
                                                sdlManager?.screenManager?.presentChoiceSet(choiceSet, InteractionMode.MANUAL_ONLY)
                                            }
                                        }
                                    }
                                    else -> {}
                                }
                            }
                            else -> {}
                        }
                    }

                }catch (e: Exception){
                    // Only login-required errors reach the driver, as an alert carrying the
                    // exception message; every other failure is dropped.
                    if(e is ApiLoginRequiredException) {
                        showAlert(e.message.toString())
                    }
                }
            }
        }
    }

    /**
     * Shows the message as the alert's second text line. It returns null when there is no manager,
     * and nothing is sent.
     */
    fun showAlert(message: String): Unit? {
        return sdlManager?.sendRPC(Alert().setAlertText2(message))
    }

    /**
     * Inner class so it can reach appContainer. When params is null, it sends the base post params
     * without the client and lang overrides from getParams.
     */
    inner class Repository(val api : PowerApi) : ApiRequest() {
        suspend fun getDynamicDataServiceFromUrl(serviceUrl: String, params: HashMap<String, String>? = null )
            = if(params != null)
            request { api.getDynamicDataServiceFromUrl(serviceUrl, params) }
        else
            request { api.getDynamicDataServiceFromUrl(serviceUrl, appContainer.providePostParams().getPostParams()) }

    }

    /**
     * Built on the first request, with its own connection interceptor and API instance.
     */
    private val repository : Repository by lazy {
        val networkConnectionInterceptor = NetworkConnectionInterceptor(mContext)
        val api = PowerApi(networkConnectionInterceptor)
        Repository(api)
    }

}
