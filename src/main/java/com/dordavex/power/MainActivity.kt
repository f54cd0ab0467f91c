/*
 * MainActivity is the app's main screen. It holds the toolbar, the navigation drawer, the bottom
 * tabs backed by a multi-stack fragment navigator, and a compact media player bar. In onCreate it
 * binds PowerMediaService and ShakeListenerService, and it connects a MediaBrowserCompat to the
 * media service to get a session controller; if the service already holds a queue, it restores the
 * compact bar from it. Intents with push notification JSON, app links or alarm bundles become
 * dialogs or navigator routes. The compact bar's text, button icon and progress are driven by
 * EventBus posts of HashMaps and EB events; the latest data is kept in view tags, which the click
 * handlers read back. onDestroy undoes the service bindings, the browser connection, Merlin and
 * the EventBus registration.
 */
package com.dordavex.power

import com.dordavex.power.services.alarm.AlarmActions
import java.util.Calendar
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novoda.merlin.Merlin
import com.onesignal.OneSignal
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.data.network.response.feed.MenuItem
import com.dordavex.power.data.network.response.feed.PreRoll
import com.dordavex.power.data.network.response.feed.Social
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.databinding.ActivityMainBinding
import com.dordavex.power.eventbus.EBAlarmDialog
import com.dordavex.power.eventbus.EBInternetConnection
import com.dordavex.power.eventbus.EBMediaPlayerTimerInfo
import com.dordavex.power.eventbus.EBOnLogin
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.PowerMediaService
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.fordsdl.SdlReceiver
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.playingID
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.services.media.postUIPlaybackState
import com.dordavex.power.services.media.showCompactPlayer
import com.dordavex.power.services.shake.ShakeListenerService
import com.dordavex.power.ui.alarm.AlarmViewModel
import com.dordavex.power.ui.alarm.AlarmViewModelFactory
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.generic_ui.OpenCustomFragmentOnActivity
import com.dordavex.power.ui.howtoguide.HowToGuideActivity
import com.dordavex.power.ui.navdrawer.NavigationDrawerAdapter
import com.dordavex.power.ui.navdrawer.social.SocialAdapter
import com.dordavex.power.ui.players.audioplayer.AudioPlayerActivity
import com.dordavex.power.ui.preroll.PreRollActivity
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.allRadios
import com.dordavex.power.utils.clearPowerMojiMp3FilesOnStorage
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.makeDeepLink
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.kodein.di.generic.instance

/**
 * Members used here but not declared in this class (multipleStackNavigator, sessionManager,
 * localDataManager, sleepModeActions, openActivity, openWebView, setImage, setDefaultRouterParams,
 * GSON) come from BaseActivity or from declarations elsewhere in the package.
 */
class MainActivity : BaseActivity() {

    /**
     * Set when the newly connected browser finds an Audiocast queue. It makes the next Audiocast
     * compactPlayerInfo overwrite compactPlayer.tag even when the item id equals playingID, and
     * that call then clears it.
     */
    private var forceUpdateCompactPlayerData = false
    /**
     * Guards bindPowerMediaService and unBindPowerMediaService. It becomes true when the bind is
     * requested and again in onServiceConnected, and false on disconnect or unbind.
     */
    private var isPowerServiceConnected = false
    /**
     * Plays the same role as isPowerServiceConnected, for the shake listener binding.
     */
    private var isPowerShakerConnected = false
    private var mMediaBrowser: MediaBrowserCompat? = null
    private var powerMediaService: PowerMediaService? = null
    private var powerServiceConnection: ServiceConnection? = null
    private var powerShakerConnection: ServiceConnection? = null
    private var powerShakerService: ShakeListenerService? = null
    /**
     * -1 means no tab has been chosen yet. Together with mSelectedMenuItemId it detects a tap on
     * the already selected tab, which resets that tab's stack.
     */
    private var mSelectedMenuIndex: Int = -1
    private var mSelectedMenuItemId: Int = -1
    /**
     * Built with both connectable and disconnectable callbacks, because onCreate registers one
     * listener of each kind; bind() must run before either one can fire.
     */
    private val merlin: Merlin by lazy {
        Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks().build(this)
    }
    private val mediaControllerCallback: MediaBrowserCallback by lazy { MediaBrowserCallback() }
    /**
     * Reads the controller that onConnected installs with setMediaController. The lazy value is
     * whatever the activity holds at the first read, so it is meant for use after the browser has
     * connected.
     */
    private val mMediaController by lazy {
        MediaControllerCompat.getMediaController(this)
    }
    /**
     * Assigned only in initDrawerMenu, and only when a "menu_list" extra exists; that is why
     * resetSelectionOfDrawerMenu checks isInitialized first.
     */
    lateinit var adapter: NavigationDrawerAdapter


    /**
     * Hands the inflated binding to BaseActivity; the binding override below casts the stored base
     * binding back to ActivityMainBinding.
     */
    override fun getLayoutId() = ActivityMainBinding.inflate(layoutInflater)

    override val binding: ActivityMainBinding
        get() = super.binding as ActivityMainBinding

    /**
     * Shortcut getters into the included compact player layout, used by the EventBus subscribers
     * below.
     */
    private val compactPlayer: RelativeLayout
        get() = binding.compactMediaPlayer.compactPlayer

    private val compactPlayerLoadingBar: ProgressBar
        get() = binding.compactMediaPlayer.compactPlayerBufferingProgress

    private val compactPlayerBtnStatus: ImageButton
        get() = binding.compactMediaPlayer.compactPlayerBtnPlayerStatus

    private val compactPlayerTitle: TextView
        get() = binding.compactMediaPlayer.compactPlayerTxtTitle

    private val compactPlayerSubTitle: TextView
        get() = binding.compactMediaPlayer.compactPlayerTxtSubtitle

    private val compactPlayerProgressBar: ProgressBar
        get() = binding.compactMediaPlayer.acMediaPlayerSeekbar

    /**
     * The refresh key from an Android Auto login-required error, or "" when none is pending.
     * userSessionReceiver sends it back after login and then clears it.
     */
    private var androidCarChilderenReloadID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so that events posted during the rest of onCreate, and
        // the sticky timer info, reach this activity's subscribers.
        eventBus.register(this)
        bindPowerMediaService()

        // Query for Sdl
        SdlReceiver.queryForConnectedService(this)
        // The browser is created once per activity. Its callback runs asynchronously after
        // connect() below returns.
        if (mMediaBrowser == null){
            mMediaBrowser = MediaBrowserCompat(this, ComponentName(this, PowerMediaService::class.java),
                object : MediaBrowserCompat.ConnectionCallback(){
                    // Builds a controller from the session token, registers the session event
                    // callback, and installs it as the activity's controller so mMediaController
                    // can find it.
                    override fun onConnected() {
                        try {
                            mMediaBrowser?.let { mMediaBrowser ->
                                val mMediaController = MediaControllerCompat(this@MainActivity, mMediaBrowser.sessionToken)
                                mMediaController.registerCallback(mediaControllerCallback)
                                MediaControllerCompat.setMediaController(this@MainActivity, mMediaController)

                                // If the session already reports LOGIN_REQUIRED, its extras carry
                                // the refresh key that the login flow needs.
                                if (mMediaController.playbackState.errorCode == Status.LOGIN_REQUIRED.value) {
                                    mMediaController.playbackState.extras?.let {
                                        openLoginIfAndroidAutoHasLoginExceptionOnSession(
                                            it
                                        )
                                    }
                                }
                                // A non-empty queue means the service is already holding a
                                // playlist, for example after the activity was recreated, so the
                                // compact bar is rebuilt from the service's own state.
                                if (mMediaController.queue != null && mMediaController.queue.isNotEmpty()) {
                                    powerMediaService?.let {
                                        it.updatePlayerNotification()
                                        if (it.playerType == PlayerType.Audiocast) forceUpdateCompactPlayerData =
                                            true

                                        // Sets the shared playingID before showCompactPlayer posts
                                        // item data, so the Audiocast id comparison in
                                        // compactPlayerInfo sees the current item.
                                        playingID = it.currentPlayingID
                                        showCompactPlayer(
                                            it.playerType,
                                            it.playlistQueue,
                                            it.currentPlayingIndex
                                        )
                                        // Posts PLAY or STOP so that playerPlaybackStates sets the
                                        // matching button icon and tag.
                                        if (it.isPlaying())
                                            postUIPlaybackState(
                                                MediaUIActions.PLAY,
                                                it.playerType
                                            )
                                        else
                                            postUIPlaybackState(
                                                MediaUIActions.STOP,
                                                it.playerType
                                            )
                                    }
                                }

                            }
                        }catch (e: RemoteException){
                            // A failure to create the controller is only logged; the compact bar
                            // is then not restored.
                            debug("Error creating controller : $e")
                        }
                    }
                }, null)
        }
        // connect() returns right away; onConnected runs later, once the session is reachable.
        mMediaBrowser?.connect()

        bindPowerShakerService()

        initActionBar()
        initDrawerMenu()
        initBottomMenu()
        // Pre-roll, notification and alarm handling run only on a fresh start, so recreating the
        // activity (for example on rotation) does not replay them.
        if (savedInstanceState == null) checkPreRoll()
        showHowToGuidePowerApp()
        // Restores or creates the navigator stacks. It must run before checkAppLink below, which
        // starts fragments on the navigator.
        initMedusaFragment(savedInstanceState)
        checkIfUserProfilePicExist()


        if (savedInstanceState == null) {
            // Push notification payload passed in as a JSON string; only payloads with an
            // "onesignal" key open a dialog.
            intent.getStringExtra("coming_intent_data")?.let { checkOneSignalNotification(it) }
            intent.getBundleExtra("coming_bundle_data")?.let {
                // The same bundle may hold an app link route and an alarm; both are checked, and
                // the alarm dialog appears on top of any routed fragment.
                checkAppLink(it)
                checkAlarmNoficaition(it)
            }
        }

        // Connectivity changes are re-posted as EBInternetConnection(true/false) for any
        // subscriber.
        merlin.bind()
        merlin.registerDisconnectable {
            eventBus.post(EBInternetConnection(false))
        }
        merlin.registerConnectable {
            eventBus.post(EBInternetConnection(true))
        }
    }

    /**
     * The key is read with a default of "", so extras without it never open the login screen.
     */
    private fun openLoginIfAndroidAutoHasLoginExceptionOnSession(data: Bundle){
        androidCarChilderenReloadID = data.getString("refresh_children_list_key", "")
        if (androidCarChilderenReloadID.isNotEmpty())  openActivity(LoginChooseActivity::class.java)
    }

    /**
     * After a successful login, sends the stored key back to the media session with a custom
     * command so the service can reload the Android Auto browse list; clearing the key makes this
     * happen once per login error.
     */
    @Subscribe
    fun userSessionReceiver(res: EBOnLogin){
        if (res.onLogin && androidCarChilderenReloadID.isNotEmpty()) {
            mMediaController.sendCommand(
                "android.auto.action.refresh.children",
                bundleOf("refresh_children_list_key" to androidCarChilderenReloadID),
                null
            )
            androidCarChilderenReloadID = ""
        }
    }

    /**
     * Wraps the playlist bundle in an Intent under "bundle" and hands it to the service's init. If
     * the service is not connected yet, the safe call skips it. When offline, only a dialog is
     * shown.
     */
    override fun startPowerService(bundle: Bundle?) {
        if (isInternetAvaibable(this)) {
            val data = Intent()
            data.putExtra("bundle", bundle)
            powerMediaService?.init(data)
        } else {
            val message = resources.getString(R.string.txt_no_internet)
            showDialog(this, message) { materialDialog ->
                materialDialog.positiveButton(text = resources.getString(R.string.txt_okey))
            }
        }
    }

    /**
     * getInt returns 0 when "appLink" is missing, so only bundles with a positive appLink value
     * are routed through RouterController.
     */
    private fun checkAppLink(bundle: Bundle) {
        if (bundle.getInt("appLink") > 0) multipleStackNavigator.start(
            createFragment(bundle, RouterController())
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The navigator's stack state is written before super, so it sits in the same Bundle that
        // onCreate later passes to initialize.
        multipleStackNavigator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Pops the current tab's stack; at the root, the task moves to the background instead of
        // the activity finishing.
        if (multipleStackNavigator.canGoBack()) {
            multipleStackNavigator.goBack()
        } else {
            moveTaskToBack(true)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        try {
            // The order of steps is: a notification dialog (from the intent JSON or the string
            // extra), then a landing URL page, then alarm and app link handling, then a refresh of
            // the settings screen. Any exception is logged, and super still runs.
            val jsonObject = convertIntentToJsonObject(intent)
            if (jsonObject.has("onesignal")) {
                showOneSignalNotification(jsonObject)
            } else if (intent != null && intent.getStringExtra("coming_intent_data") != null) {
                intent.getStringExtra("coming_intent_data")
                    ?.let { checkOneSignalNotification(it) }
            }

            if (intent != null && intent.getBundleExtra("coming_bundle_data") != null) {
                // A non-empty landing URL under the session manager's key opens
                // OpenCustomFragmentOnActivity with that URL as serviceUrl.
                val nav =
                    intent.getBundleExtra("coming_bundle_data")?.getString(sessionManager.keyUserLandingUrl)
                if (!nav.isNullOrEmpty()) openActivity(
                    OpenCustomFragmentOnActivity::class.java, bundleOf(
                        "serviceUrl" to nav,
                        "onBack" to false,
                        "from" to "navigation"
                    )
                )
            }
            // A Bundle found under "bundle" in the intent's JSON takes precedence; the
            // "coming_bundle_data" extra is checked for an alarm only when that Bundle is absent.
            if (jsonObject.has("bundle") && jsonObject["bundle"] is Bundle) {
                checkAlarmNoficaition(jsonObject["bundle"] as Bundle)
                checkAppLink(jsonObject["bundle"] as Bundle)
            } else {
                if (intent != null && intent.getBundleExtra("coming_bundle_data") != null) {
                    checkAlarmNoficaition(intent.getBundleExtra("coming_bundle_data")!!)
                }
            }
            // When the top fragment's class simple name is "SettingsFragment", onActivityCreated
            // is called again with its own arguments so it reloads for the new intent.
            if (multipleStackNavigator.currentFragment != null && multipleStackNavigator.currentFragment?.javaClass?.simpleName == "SettingsFragment"){
                multipleStackNavigator.currentFragment?.let {
                    it.onActivityCreated(multipleStackNavigator.currentFragment?.arguments)
                }
            }
        } catch (e: Exception) {
            debug(e)
        }
        super.onNewIntent(intent)
    }

    override fun resetSelectionOfDrawerMenu(isReset: Boolean) {
        // -1 clears the highlighted drawer row; nothing happens if the drawer was never built.
        if (isReset) {
            if (::adapter.isInitialized) {
                adapter.selectedItem = -1
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 10 is the request code openPreRoll uses for PreRollActivity; a "data" bundle in the
            // result is routed as a fragment.
            10 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.getBundleExtra("data")
                    bundle?.let {
                        multipleStackNavigator.start(
                            createFragment(
                                it,
                                RouterController()
                            )
                        )
                    }
                }
            }
            // 11 clears the stored PowerMoji mp3 files, whatever the result code.
            11 -> {
                clearPowerMojiMp3FilesOnStorage(this)
            }
            12 -> { // audio player activity result
                // 12 comes from compactPlayerOnClick. When the full player reports a changed
                // player type, the compact bar's click is fired again with the data its tag now
                // holds.
                if (data?.getBooleanExtra("isPlayerTypeChange", false) == true) compactPlayer.performClick()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Any active sleep mode is cancelled first, and the notification is refreshed while the
        // service is still bound; then the callback, browser, bindings, Merlin and EventBus are
        // released.
        if (sleepModeActions.getActiveSleepMode() != null )  sleepModeActions.cancelSleepMode()
        powerMediaService?.updatePlayerNotification()
        mMediaController?.unregisterCallback(mediaControllerCallback)
        mMediaBrowser?.disconnect()
        unBindPowerMediaService()
        unBindPowerShakerService()
        merlin.unbind()
        eventBus.unregister(this)
        super.onDestroy()
    }

    private fun initMedusaFragment(savedInstanceState: Bundle?) {
        multipleStackNavigator.initialize(savedInstanceState)
    }


    /**
     * Receives custom session events from the media service for as long as the controller is
     * registered.
     */
    private inner class MediaBrowserCallback() :
        MediaControllerCompat.Callback() {

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // A login-required event from the session starts the same Android Auto login flow as
            // the error checked in onConnected.
            if (!event.isNullOrEmpty() && event == "action.user.login.required" && extras != null){
                openLoginIfAndroidAutoHasLoginExceptionOnSession(extras)
            }
        }
    }

    private fun bindPowerMediaService() {
        // The connection object is created once and reused, because unbindService must receive the
        // same ServiceConnection instance that was passed to bindService.
        if (powerServiceConnection == null) {
            powerServiceConnection = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    isPowerServiceConnected = false
                }

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    if (service != null) {
                        // The cast assumes the service returns its local PowerBinder, which holds
                        // when the service runs in the same process.
                        val binder = service as PowerMediaService.PowerBinder
                        powerMediaService = binder.getService()
                        isPowerServiceConnected = true
                    }
                }
            }
        }

        if (!isPowerServiceConnected) {
            powerServiceConnection?.let { serviceConnection ->
                val intent = Intent(this, PowerMediaService::class.java)
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                debug("SERVIS BAGLANTISI YAPILDI")
                // The flag is set as soon as the bind is requested, but powerMediaService stays
                // null until onServiceConnected, so calls made before then go through the safe
                // calls and do nothing.
                isPowerServiceConnected = true
            }
        } else {
            debug("Servise zaten bağlı")
        }
    }

    private fun unBindPowerMediaService() {
        // Unbinds only when the flag is set, so a second call does not reach unbindService.
        if (isPowerServiceConnected) {
            powerServiceConnection?.let { serviceConnection ->
                unbindService(serviceConnection)
                isPowerServiceConnected = false
                debug("SERVIS BAGLANTISI KESILDI")
            }
        } else {
            debug("Servise zaten bağlı değil")
        }
    }

    private fun bindPowerShakerService() {
        // Same pattern as bindPowerMediaService: one reused connection object and a flag set when
        // the bind is requested.
        if (powerShakerConnection == null) {
            powerShakerConnection = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    isPowerShakerConnected = false
                }

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    if (service != null) {
                        val binder = service as ShakeListenerService.PowerShakerBinder
                        powerShakerService = binder.getService()
                        isPowerShakerConnected = true
                    }
                }
            }
        }

        if (!isPowerShakerConnected) {
            powerShakerConnection?.let { serviceConnection ->
                val intent = Intent(this, ShakeListenerService::class.java)
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                isPowerShakerConnected = true
            }
        } else {
            debug("Servise zaten bağlı")
        }
    }

    private fun unBindPowerShakerService() {
        // Mirrors unBindPowerMediaService for the shake listener.
        if (isPowerShakerConnected) {
            powerShakerConnection?.let { serviceConnection ->
                unbindService(serviceConnection)
                isPowerShakerConnected = false
            }
        } else {
            debug("Servise zaten bağlı değil")
        }
    }

    private fun showHowToGuidePowerApp() {
        // The guide is shown once per install. The flag is saved right after launching the guide,
        // so closing it early still counts as shown.
        if (!localDataManager.sharedPreference.getBoolean("howToGuideStatus", false)) {
            val b = Bundle()
            b.putBoolean("openLoginAfterClose", true)
            openActivity(HowToGuideActivity::class.java, b)
            localDataManager.setSharedPreferenceAsBoolean("howToGuideStatus", true)
        }
    }

    private fun checkOneSignalNotification(data: String) {
        // Text that is not a JSON object throws JSONException; JSON without an "onesignal" key is
        // ignored.
        if (JSONObject(data).has("onesignal")) showOneSignalNotification(JSONObject(data))
    }

    private fun checkAlarmNoficaition(bundle: Bundle) {
        // getParcelable returns null when the bundle holds no alarm, and then no dialog is shown.
        val alarmData = bundle.getParcelable<AlarmEntity>("alarmData")
        alarmData?.let { showAlarmDialog(it) }
    }

    @Subscribe
    fun alarmDialogReceive(res: EBAlarmDialog) {
        showAlarmDialog(res.alarmData)
    }

    /**
     * The dialog cannot be cancelled. OK sets the alarm status to 0 and starts the alarm's radio.
     * The snooze button appears only when snoozeTime > 0.
     */
    private fun showAlarmDialog(alarmData: AlarmEntity) {
        val materialAlarmDialog = MaterialDialog(this)
        materialAlarmDialog.title(text = alarmData.channelName)
        materialAlarmDialog.message(text = "${alarmData.alarmTime} : ${alarmData.title}")
        materialAlarmDialog.cancelable(false)
        materialAlarmDialog.negativeButton(text = resources.getString(R.string.txt_okey)) {
            // Inside the button callback, this still refers to MainActivity, so the AlarmViewModel
            // is scoped to the activity and built by the Kodein-provided factory.
            val factory: AlarmViewModelFactory by this@MainActivity.instance()
            val mainVm = ViewModelProvider(this, factory).get(AlarmViewModel::class.java)
            mainVm.updateAlarmStatus(alarmData.ID, 0)
            // Searches the loaded radio list for the first channel whose ID matches the alarm's
            // channelID. If the list is empty or nothing matches, only the status is updated and
            // nothing plays.
            if (allRadios.isNotEmpty()) {
                val selectedRadio = ArrayList<ModuleItemsForChannel>()
                for (chData in allRadios) {
                    if (chData.ID == alarmData.channelID) {
                        selectedRadio.add(chData)
                        break
                    }
                }
                if (selectedRadio.isNotEmpty()) {
                    val params = HashMap<String, Any>()
                    // The radio's service URL goes in as the playlist refresh key; the selected
                    // radio becomes item 0 of the playlist that startPowerService sends to the
                    // service.
                    params["refreshPlaylistUrlKey"] = "${selectedRadio[0].serviceURL}"
                    val bundle =
                        addItemsToPlaylist(selectedRadio, this@MainActivity, 0, extras = params)
                    startPowerService(bundle)
                }
            }
        }
        if (alarmData.snoozeTime > 0) {
            // Snooze rings the same alarm again snoozeTime minutes from now.
            materialAlarmDialog.positiveButton(text = resources.getString(R.string.txt_alarm_snooze)) {
                // Calendar.add rolls the hour and day over: snoozeTime 5 at 23:58 schedules the
                // alarm for 00:03 the next day.
                AlarmActions.addAlarm(this, alarmData, Calendar.getInstance().apply { add(Calendar.MINUTE, alarmData.snoozeTime) })
            }
        }
        materialAlarmDialog.show()
    }


    private fun showOneSignalNotification(data: JSONObject) {
        // Each field is used only when present and of the expected type; otherwise it falls back
        // to "" or 0.
        val openUrl = if (data.has("openURL") && data.get("openURL") is String) {
            data.getString("openURL")
        } else ""
        val notificationID =
            if (data.has("notificationID") && data.get("notificationID") is Int) data.getInt("notificationID") else 0
        val content =
            if (data.has("content") && data.get("content") is String) data.getString("content") else ""
        var title =
            if (data.has("title") && data.get("title") is String) data.getString("title") else ""
        val negativeButton =
            if (data.has("negativeButton") && data.get("negativeButton") is String) data.getString("negativeButton") else ""

        val positiveButton =
            if (data.has("positiveButton") && data.get("positiveButton") is String) data.getString(
                "positiveButton"
            ) else ""
        val oneSignalDialog = MaterialDialog(this)
        // An empty or missing title falls back to the app name.
        if (title.isEmpty()) title = resources.getString(R.string.app_name)
        oneSignalDialog.title(text = title)
        oneSignalDialog.message(text = content)
        oneSignalDialog.cancelable(false)
        // Each button is added only when its text is non-empty; both buttons remove the shown
        // notification from the tray with OneSignal.
        if (negativeButton.isNotEmpty()) {
            oneSignalDialog.negativeButton(text = negativeButton) {
                OneSignal.removeNotification(notificationID)
                oneSignalDialog.dismiss()
            }
        }
        if (positiveButton.isNotEmpty()) {
            oneSignalDialog.positiveButton(text = positiveButton) {
                oneSignalDialog.dismiss()
                // A URL that makeDeepLink turns into a route bundle opens inside the navigator;
                // otherwise the URL opens in a web view.
                val deepLinkBundle = makeDeepLink(openUrl)
                if (deepLinkBundle != null) {
                    multipleStackNavigator.start(
                        createFragment(
                            deepLinkBundle,
                            RouterController()
                        )
                    )
                } else {
                    openWebView(openUrl)
                }
                OneSignal.removeNotification(notificationID)
            }
        }
        oneSignalDialog.show()
    }

    private fun checkPreRoll() {
        // Only a pre-roll with a positive ID is handled; a missing extra or a null or non-positive
        // ID shows nothing.
        intent.getParcelableExtra<PreRoll>("pre_roll")?.let { preRoll ->
            preRoll.ID?.let { ID ->
                if (ID > 0) {
                    // pre_roll var
                    val oldPreRollString =
                        localDataManager.sharedPreference.getString("preRoll", "").toString()
                    // The last shown pre-roll is stored in shared preferences as GSON JSON; when
                    // nothing is stored, a default PreRoll is used for the comparison.
                    var oldPreRoll = PreRoll()
                    if (oldPreRollString.isNotEmpty()) oldPreRoll =
                        GSON.fromJson(oldPreRollString, PreRoll::class.java)

                    // For onlyOnce pre-rolls, the pre-roll is shown only when its ID differs from
                    // the stored one: stored ID 5 with incoming ID 5 shows nothing, incoming ID 6
                    // shows it. The incoming one is stored either way.
                    if (preRoll.onlyOnce) {
                        // Bir kere gösterilecek
                        if (oldPreRoll.ID != preRoll.ID) {
                            // Pre-roll icerigi degismis tekrar goster
                            openPreRoll(preRoll)
                        }
                        localDataManager.setSharedPreferenceAsString(
                            "preRoll",
                            GSON.toJson(preRoll)
                        )
                    } else {
                        // Her durumda gösterilecek
                        if (oldPreRoll.ID != null) localDataManager.removeSharedPreference("preRoll")
                        // Pre-rolls shown every time remove the stored record, so a later onlyOnce
                        // pre-roll is compared against nothing.
                        openPreRoll(preRoll)
                    }
                }
            }
        }
    }

    private fun openPreRoll(banner: PreRoll) {
        // Type 1 opens the URL in a web view; any other type opens PreRollActivity with request
        // code 10, whose result onActivityResult handles. A null URL shows nothing.
        if (banner.type == 1) {
            banner.URL?.let { url -> openWebView(url) }
        } else {
            banner.URL?.let { url ->
                val bundle = Bundle().apply {
                    putString("bannerUrl", url)
                    putString("bannerName", banner.name.toString())
                }
                openActivity(
                    PreRollActivity::class.java,
                    bundle,
                    requestCode = 10
                )
            }

        }
    }


    private fun initActionBar() {
        // The toolbar becomes the action bar with no title and no up arrow; the custom login and
        // settings icons carry the actions.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)
            binding.acMainIvLoginIcon.setOnClickListener {
                // Online and logged in: opens the "v3/User/view" route in the "users" stack.
                // Online and not logged in: opens login. Offline: shows the no-internet dialog.
                if (isInternetAvaibable(this)) {
                    if (sessionManager.isLoggedIn()) {

                        val bundle = setDefaultRouterParams(
                            "v3/User/view",
                            resources.getString(R.string.myprofile_page_title)
                        )
                        // The profile route receives its arguments as a nested bundle under
                        // "bundle".
                        val args = Bundle().apply { putInt("userID", 0) }
                        bundle.putBundle("bundle", args)
                        multipleStackNavigator.start(
                            createFragment(bundle, RouterController()),
                            "users"
                        )

                    } else {
                        openActivity(LoginChooseActivity::class.java)
                    }
                } else {
                    showNoInternetDialog(this)
                }
            }

            binding.acMainIvLoginSettingsIcon.setOnClickListener {

                if (isInternetAvaibable(this)) {
                    // The settings icon only acts for logged-in users; otherwise a tap does
                    // nothing.
                    if (sessionManager.isLoggedIn()) multipleStackNavigator.start(
                        createFragment(null, UserSettingsFragment()),
                        "users"
                    )
                } else {
                    showNoInternetDialog(this)
                }
            }
        }
    }

    private fun initBottomMenu() {
        // A null tint list keeps the menu icons' own colours.
        binding.bottomNav.itemIconTintList = null
        // Dashboard is selected before the listener is attached, so startup does not trigger a tab
        // switch and mSelectedMenuItemId stays -1.
        binding.bottomNav.selectedItemId = R.id.menu_dashboard
        binding.bottomNav.setOnNavigationItemSelectedListener(mOnNavigationSelectedListener)
    }

    private val mOnNavigationSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            if (!isInternetAvaibable(this)) {
                showNoInternetDialog(this)
                return@OnNavigationItemSelectedListener false
            }
            // Tapping the current tab again resets its stack to the root. For example, a second
            // tap on News calls reset(1) and then switchTab(1).
            if (mSelectedMenuItemId == item.itemId)
                multipleStackNavigator.reset(mSelectedMenuIndex)

            // Navigator tab indexes are: search 0, news 1, dashboard 2, agenda 3, powermoji 4.
            // Unknown items return false and change nothing.
            when (item.itemId) {
                R.id.menu_news -> {
                    multipleStackNavigator.switchTab(1)
                    mSelectedMenuItemId = item.itemId
                    mSelectedMenuIndex = 1
                    true
                }

                R.id.menu_dashboard -> {
                    multipleStackNavigator.switchTab(2)
                    mSelectedMenuItemId = item.itemId
                    mSelectedMenuIndex = 2
                    true
                }

                R.id.menu_agenda -> {
                    multipleStackNavigator.switchTab(3)
                    mSelectedMenuItemId = item.itemId
                    mSelectedMenuIndex = 3
                    true
                }

                R.id.menu_powermoji -> {
                    multipleStackNavigator.switchTab(4)
                    mSelectedMenuItemId = item.itemId
                    mSelectedMenuIndex = 4
                    true
                }

                R.id.menu_search -> {
                    multipleStackNavigator.switchTab(0)
                    mSelectedMenuIndex = 0
                    mSelectedMenuItemId = item.itemId
                    true
                }

                else -> false
            }
        }


    private fun initDrawerMenu() {
        // The drawer, social row and drawer buttons are set up only when the launching intent
        // carries "menu_list"; an existing adapter is reused.
        intent.getParcelableArrayListExtra<MenuItem>("menu_list")?.let {
            if (!::adapter.isInitialized) adapter = NavigationDrawerAdapter(
                this,
                R.layout.item_row_nav_drawer,
                it
            )
            binding.acMainRvNavItem.setHasFixedSize(true)
            binding.acMainRvNavItem.layoutManager = LinearLayoutManager(this)
            binding.acMainRvNavItem.adapter = adapter
            initSocialIcons()
            initDrawerClickListeners()
        }
    }

    private fun initDrawerClickListeners() {
        val drawerLayout = binding.drawerLayout
        val drawer = binding.acMainDrawerContainer
        binding.acMainIvHamburgerIcon.setOnClickListener {
            // The hamburger icon toggles the drawer; the close icon below only closes it.
            if (drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }
        binding.acMainIvDrawerClose.setOnClickListener {
            if (drawerLayout.isDrawerOpen(drawer)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
        }
    }

    private fun initSocialIcons() {
        val socialObj = intent.getParcelableExtra<Social>("social_list")
        // The title is set even when the social extra is missing, which leaves the text empty.
        binding.acMainTxtSocialTitle.text = socialObj?.title
        socialObj?.list?.let { socialList ->
            val adapter = SocialAdapter(this, R.layout.item_row_social, socialList)
            binding.acMainRvSocialItem.setHasFixedSize(true)
            binding.acMainRvSocialItem.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.acMainRvSocialItem.adapter = adapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun compactPlayerInfo(data: HashMap<String, Any>) {
        // EventBus dispatches by parameter type, so both this method and playerPlaybackStates
        // receive every HashMap post; each one checks for its own keys before acting.
        if (data["playlistCurrentItemKey"] is PlaylistItem && data["playerTypeKey"] is PlayerType) {

            val playingSong: PlaylistItem = data["playlistCurrentItemKey"] as PlaylistItem
            val playerType: PlayerType = data["playerTypeKey"] as PlayerType

            if (playerType == PlayerType.Audiocast) {
                // For Audiocast, the tag is replaced only when the item changes or a refresh is
                // forced, so repeated posts for the same episode keep the existing tag.
                if (playingSong.id != playingID || forceUpdateCompactPlayerData) {
                    compactPlayer.tag = data
                }
                forceUpdateCompactPlayerData = false
            } else {
                compactPlayer.tag = data
            }


            // By default the title is the artist and the subtitle the song. Channel items without
            // current song info swap the two, and Chart keeps the default order.
            var title = playingSong.artistTitle
            var subtitle = playingSong.songTitle


            if (playerType == PlayerType.Channel) {
                // A live channel has no position, so its bar is drawn full at 100 of 100.
                compactPlayerProgressBar.max = 100
                compactPlayerProgressBar.progress = 100
                if (!playingSong.playingSongInfo) {
                    title = playingSong.songTitle
                    subtitle = playingSong.artistTitle
                }
            } else if (playerType == PlayerType.Chart) {
                title = playingSong.artistTitle
                subtitle = playingSong.songTitle
            }

            compactPlayerTitle.text = title
            compactPlayerSubTitle.text = subtitle
            // The selected state is what lets a marquee ellipsized TextView scroll.
            compactPlayerTitle.isSelected = true
            compactPlayerSubTitle.isSelected = true

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun compactPlayerVisibility(visibility: MediaUIActions) {
        // The bar is shown only while online; the hide request applies in every case.
        if (visibility == MediaUIActions.ShowCompactPlayer && isInternetAvaibable(this)) {
            compactPlayer.show()
        } else if (visibility == MediaUIActions.HideCompactPlayer) {
            compactPlayer.hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playerPlaybackStates(res: HashMap<String, Any>) {
        // Maps that lack the state or type key, such as compactPlayerInfo's item maps, are
        // ignored.
        if (res["playerStateKey"] != null && res["playerTypeKey"] != null) {
            val playbackState: MediaUIActions = res["playerStateKey"] as MediaUIActions
            val playerType: PlayerType = res["playerTypeKey"] as PlayerType
            when (playbackState) {
                // Paused or stopped shows the play icon, and the tag records the state for
                // compactPlayerPlayPauseOnClick.
                MediaUIActions.PAUSE, MediaUIActions.STOP -> {
                    if (compactPlayerLoadingBar.visibility == View.VISIBLE) compactPlayerLoadingBar.hide()
                    compactPlayerBtnStatus.setImageResource(R.drawable.ic_player_play_button)
                    compactPlayerBtnStatus.tag =
                        setCompactPlayerBtnStatusTag(playbackState, playerType)
                    compactPlayerBtnStatus.show()
                }
                MediaUIActions.PLAY -> {
                    if (compactPlayerLoadingBar.visibility == View.VISIBLE) compactPlayerLoadingBar.hide()
                    // Live channels get a stop icon while playing; other types get a pause icon.
                    if (playerType == PlayerType.Channel) compactPlayerBtnStatus.setImageResource(
                        R.drawable.ic_player_stop_button
                    )
                    else compactPlayerBtnStatus.setImageResource(R.drawable.ic_player_pause_button)
                    compactPlayerBtnStatus.show()
                    compactPlayerBtnStatus.tag =
                        setCompactPlayerBtnStatusTag(playbackState, playerType)
                }
                MediaUIActions.LOADING -> {
                    // While loading, the spinner replaces the play button.
                    if (compactPlayerLoadingBar.visibility != View.VISIBLE) compactPlayerLoadingBar.show()
                    if (compactPlayerBtnStatus.visibility == View.VISIBLE) compactPlayerBtnStatus.hide()
                }
                MediaUIActions.ENDED -> {
                    if (compactPlayerLoadingBar.visibility == View.VISIBLE) compactPlayerLoadingBar.hide()
                    // When playback ends, the progress resets to 0 of 0 for Audiocast and Chart,
                    // since only those types get positions from timerInfo.
                    if (playerType == PlayerType.Audiocast || playerType == PlayerType.Chart) {
                        compactPlayerProgressBar.max = 0
                        compactPlayerProgressBar.progress = 0
                    }
                    compactPlayerBtnStatus.setImageResource(R.drawable.ic_player_play_button)
                    compactPlayerBtnStatus.tag =
                        setCompactPlayerBtnStatusTag(playbackState, playerType)
                    compactPlayerBtnStatus.show()
                }
                else -> {

                }
            }
        }
    }

    /**
     * A sticky subscription delivers the last posted timer info as soon as the activity registers,
     * so the progress bar is right straight after onCreate. Channel posts are ignored because
     * their bar stays full.
     */
    @Subscribe(sticky = true)
    fun timerInfo(info: EBMediaPlayerTimerInfo) {
        if (info.playerType == PlayerType.Audiocast || info.playerType == PlayerType.Chart) {
            compactPlayerProgressBar.max = info.duration
            compactPlayerProgressBar.progress = info.currentPosition
        }
    }

    /**
     * Builds the tag that compactPlayerPlayPauseOnClick reads back to decide between PLAY, PAUSE
     * and STOP.
     */
    private fun setCompactPlayerBtnStatusTag(
        playerState: MediaUIActions,
        playerType: PlayerType
    ): HashMap<String, Any> {

        val tag = HashMap<String, Any>()
        tag["playerStateKey"] = playerState
        tag["playerTypeKey"] = playerType
        return tag
    }

    fun compactPlayerOnClick(view: View) {
        // Passes the item, queue and type from the tag to AudioPlayerActivity with request code
        // 12; if the tag lacks any of them, nothing opens.
        if (compactPlayer.tag is HashMap<*, *>) {
            val data = compactPlayer.tag as HashMap<String, Any>
            if (data["playlistCurrentItemKey"] is PlaylistItem && data["playlistQueueListKey"] is java.util.ArrayList<*> && data["playerTypeKey"] is PlayerType) {
                val bundle = Bundle().apply {
                    putParcelable("playlistCurrentItemKey", data["playlistCurrentItemKey"] as PlaylistItem)
                    putParcelableArrayList("playlistQueueListKey", data["playlistQueueListKey"] as java.util.ArrayList<PlaylistItem>)
                    putSerializable("playerTypeKey", data["playerTypeKey"] as PlayerType)
                }
                openActivity(AudioPlayerActivity::class.java, bundle, requestCode = 12)
            }
        }
    }

    fun compactPlayerPlayPauseOnClick(view: View) {
        val tag = view.tag as HashMap<*, *>
        val playerType = tag["playerTypeKey"] as PlayerType
        val playerState = tag["playerStateKey"] as MediaUIActions

        // A recorded PLAY state stops a Channel and pauses other types; any other recorded state,
        // such as ENDED on a Chart, sends PLAY.
        if (playerState == MediaUIActions.PLAY) {
            if (playerType == PlayerType.Channel) {
                postMediaActionState(MediaActions.STOP, context = this)
            } else {
                postMediaActionState(MediaActions.PAUSE, context = this)
            }
        } else {
            postMediaActionState(MediaActions.PLAY, context = this)
        }
    }

    fun checkIfUserProfilePicExist() {
        try {
            // A logged-in user with a profile picture ID gets the 120x120 image on a white circle;
            // otherwise the default login icon is drawn on the bottom bar colour. Errors are only
            // logged.
            if (sessionManager.isLoggedIn()) {
                val profilePic = sessionManager.getUserProfilePic()
                if (profilePic.ID != null) {
                    setImage(profilePic, 120, 120, binding.acMainIvLoginIcon)
                    binding.acMainIvLoginIcon.circleColor = Color.WHITE
                } else {
                    binding.acMainIvLoginIcon.setImageResource(R.drawable.ic_actionbar_login)
                    binding.acMainIvLoginIcon.circleColor = R.color.bottom_bar_bg.toColor(this)
                }
            } else {
                binding.acMainIvLoginIcon.setImageResource(R.drawable.ic_actionbar_login)
                binding.acMainIvLoginIcon.circleColor = R.color.bottom_bar_bg.toColor(this)
            }
        } catch (e: Exception) {
            debug("checkIfUserProfilePicExist error : $e")
        }
    }

    /**
     * Toggles the toolbar settings icon from outside this class; a hidden icon cannot be tapped at
     * all.
     */
    fun showUserSettingsButton(status: Boolean) {
        if (status) binding.acMainIvLoginSettingsIcon.show()
        else binding.acMainIvLoginSettingsIcon.hide()
    }
}
