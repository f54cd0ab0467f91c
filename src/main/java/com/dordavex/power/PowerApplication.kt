/*
 * Sets up process-wide state at startup. It builds a Kodein dependency graph and a lazily created
 * AppContainer, picks the display language, and starts notification, download, attribution and SDL
 * router components in onCreate. The language in lang is set before OneSignal starts, because the
 * notification handlers later read it to pick button titles. A process lifecycle observer flips
 * wasInBackground on start and stop, and the foreground notification handler sets inFocusApp. When
 * a notification is opened, these two flags choose between the main and the splash screen, and the
 * payload is copied into intent extras.
 */
package com.dordavex.power

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.facebook.stetho.Stetho
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.smartdevicelink.transport.utl.SdlDeviceListener
import com.smartdevicelink.util.AndroidTools
import com.smartdevicelink.util.SdlAppInfo
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.services.media.fordsdl.SdlRouterService
import com.dordavex.power.services.onesignal.OneSignalController
import com.dordavex.power.services.onesignal.OneSignalControllerImpl
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.SessionManager
import com.dordavex.power.utils.isLive
import org.json.JSONObject
import org.kodein.di.AnyToken
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bindings.NoScope
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import java.util.Locale

/**
 * Acts as application object, process lifecycle observer and Kodein container at once; the
 * lifecycle annotated methods below only fire once initLifecycleOwner has added this instance as
 * an observer.
 */
class PowerApplication : Application(), LifecycleObserver, KodeinAware {

    /**
     * Language code passed to the post params and used to pick localized button keys from
     * notification payloads; lateinit, so it must be assigned in onCreate before anything reads
     * it.
     */
    private lateinit var lang: String
    /**
     * True after the process reaches ON_STOP, false again after ON_START or ON_DESTROY; read when
     * a notification is opened.
     */
    var wasInBackground = false
    /**
     * Set by the foreground notification handler: true when the last notification it handled had a
     * non-empty id, false otherwise. It keeps that value until the next foreground notification
     * arrives.
     */
    var inFocusApp = false
    /**
     * Created and registered in onCreate; onDestroy unregisters this same instance.
     */
    private var mainActivityALC: MainActivityLifeCycleCallbacks? = null

    /**
     * Runs before onCreate, so installing MultiDex here makes classes in secondary dex files
     * loadable before any other initialisation touches them.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Reads through appContainer, not through the Kodein graph below, which has its own
     * SessionManager binding.
     */
    fun readSessionManager(): SessionManager {
        return appContainer.provideSessionManager()
    }

    fun readAppConfig(): AppConfig {
        return appContainer.provideAppConfig()
    }

    /**
     * The graph is built on first access. Managers, the API, its interceptor and the database are
     * singletons; provider bindings create a new repository or view-model factory on every request.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@PowerApplication))

        // The application is bound twice, under its own type and as Context, and both bindings
        // return this same instance.
        bind() from singleton { this@PowerApplication }
        bind<Context>() with singleton { this@PowerApplication }


        ///MANAGERS
        Bind(TT(SessionManagerTypeRef())) with singleton(creator = SessionManagerProvider(this@PowerApplication))
        Bind(TT(LocalDataManagerTypeRef())) with singleton(creator = LocalDataManagerProvider(this@PowerApplication))
        Bind(TT(AppConfigTypeRef())) with singleton(creator = AppConfigProvider(this@PowerApplication))
        Bind(TT(GsonTypeRef())) with singleton(creator = GsonProvider(this@PowerApplication))
        Bind(TT(PostParamsTypeRef())) with singleton(creator = PostParamsBinding(this@PowerApplication))
        Bind(TT(SleepModeActionsTypeRef())) with singleton(creator = SleepModeActionsProvider(this@PowerApplication))

        ///NETWORK, DATABASE
        Bind(TT(NetworkConnectionInterceptorTypeRef())) with
                // The interceptor and the API use the Singleton constructor directly with NoScope,
                // so each yields one instance for the whole container, like the singleton helper
                // used above.
                Singleton(NoScope(), AnyToken, TT(NetworkConnectionInterceptorTypeRef()), null, true, NetworkConnectionInterceptorBinding)
        Bind(TT(PowerApiTypeRef())) with Singleton(NoScope(), AnyToken, TT(PowerApiTypeRef()), null, true, PowerApiBinding)
        Bind(TT(AppDatabaseTypeRef())) with singleton(creator = AppDatabaseProvider())

        ///REPOSITORIES
        Bind(TT(SimpleRepositoryTypeRef())) with provider(SimpleRepositoryProvider())
        // The explicit Provider(AnyToken, ...) form and the provider(...) helper are both provider
        // bindings with no context type; each request builds a new instance.
        Bind(TT(AlarmRepositoryTypeRef())) with Provider(AnyToken, TT(AlarmRepositoryTypeRef()), AlarmRepositoryBinding)
        Bind(TT(AudioCastRepositoryTypeRef())) with provider(AudioCastRepositoryProvider())
        Bind(TT(AuthRepositoryTypeRef())) with Provider(AnyToken, TT(AuthRepositoryTypeReference()), AuthRepositoryBinding)
        Bind(TT(ChannelsRepositoryTypeRef())) with provider(ChannelsRepositoryProvider())
        Bind(TT(ChartRepositoryTypeRef())) with Provider(AnyToken, TT(ChartRepositoryTypeRef()), ChartRepositoryBinding)
        Bind(TT(DashBoardRepositoryTypeRef())) with provider(DashBoardRepositoryProvider())
        Bind(TT(MediaPlayerRepositoryTypeRef())) with Provider(AnyToken, TT(MediaPlayerRepositoryTypeRef()), MediaPlayerRepositoryBinding)
        Bind(TT(NewsRepositoryTypeRef())) with Provider(AnyToken, TT(NewsRepositoryTypeRef()), NewsRepositoryBinding)
        Bind(TT(PlaylistRepositoryTypeRef())) with Provider(AnyToken, TT(PlaylistRepositoryTypeRef()), PlaylistRepositoryBinding)
        Bind(TT(PowerMojiRepositoryTypeRef())) with Provider(AnyToken, TT(PowerMojiRepositoryTypeRef()), PowerMojiRepositoryBinding)
        Bind(TT(RouterRepositoryTypeRef())) with provider(RouterRepositoryProvider())
        Bind(TT(SearchRepositoryTypeRef())) with Provider(AnyToken, TT(SearchRepositoryTypeRef()), SearchRepositoryBinding)
        Bind(TT(SearchFriendRepositoryTypeRef())) with provider(SearchFriendRepositoryBinding)
        Bind(TT(SplashRepositoryTypeRef())) with provider(SplashRepositoryProvider())
        Bind(TT(UserRepositoryTypeRef())) with Provider(AnyToken, TT(UserRepositoryTypeRef()), UserRepositoryBinding)
        Bind(TT(UserSettingsReposiyoryTypeRef())) with Provider(AnyToken, TT(UserSettingsReposiyoryTypeRef()), UserSettingsRepositoryBinding)
        Bind(TT(VideocastRepositoryTypeRef())) with provider(VideocastRepositoryBinding)
        Bind(TT(VideoPlayerRepositoryTypeRef())) with provider(VideoPlayerRepositoryBinding)

        ///VIEW MODEL FACTORIES
        Bind(TT(AlarmViewModelFactoryTypeRef())) with Provider(AnyToken, TT(AlarmViewModelFactoryTypeRef()), AlarmViewModelFactoryProvider)
        Bind(TT(AudioCastViewModelFactoryTypeRef())) with Provider(AnyToken, TT(AudioCastViewModelFactoryTypeRef()), AudioCastViewModelFactoryProvider)
        Bind(TT(AudioPlayerViewModelFactoryTypeRef())) with provider(AudioPlayerViewModelFactoryBinding)
        Bind(TT(AuthViewModelFactoryTypeRef())) with Provider(AnyToken, TT(AuthViewModelFactoryTypeRef()), AuthViewModelFactoryProvider)
        Bind(TT(ChannelsViewModelFactoryTypeRef())) with provider(ChannelsViewModelFactoryProvider())
        Bind(TT(ChartViewModelFactoryTypeRef())) with Provider(AnyToken, TT(ChartViewModelFactoryTypeRef()), ChartViewModelFactoryProvider)
        Bind(TT(DashboardViewModelFactoryTypeRef())) with provider(DashboardViewModelFactoryProvider())
        Bind(TT(GenericListViewModelFactoryTypeRef())) with provider(GenericListViewModelFactoryProvider)
        Bind(TT(NewsViewModelFactoryTypeRef())) with Provider(AnyToken, TT(NewsViewModelFactoryTypeRef()), NewsViewModelFactoryProvider)
        Bind(TT(PlaylistViewModelFactoryTypeRef())) with Provider(AnyToken, TT(PlaylistViewModelFactoryTypeRef()), PlaylistViewModelFactoryProvider)
        Bind(TT(PowerMojiViewModelFactoryTypeRef())) with Provider(AnyToken, TT(PowerMojiViewModelFactoryTypeRef()), PowerMojiViewModelFactoryProvider)
        Bind(TT(RadarViewModelFactoryTypeRef())) with provider(RadarViewModelFactoryBinding)
        Bind(TT(RadioPrefViewModelFactoryTypeRef())) with provider(RadioPrefViewModelFactoryBinding)
        Bind(TT(RouterViewModelFactoryTypeRef())) with provider(RouterViewModelFactoryProvider())
        Bind(TT(SearchViewModelFactoryTypeRef())) with Provider(AnyToken, TT(SearchViewModelFactoryTypeRef()), SearchViewModelFactoryProvider)
        Bind(TT(SearchFriendViewModelFactoryTypeRef())) with provider(SearchFriendViewModelFactoryBinding)
        Bind(TT(SplashViewModelFactoryTypeRef())) with provider(SplashViewModelFactoryProvider())
        Bind(TT(UserSettingsViewModelFactoryTypeRef())) with
                Provider(AnyToken, TT(UserSettingsViewModelFactoryTypeRef()), UserSettingsViewModelFactoryProvider)
        Bind(TT(UserViewModelFactoryTypeRef())) with Provider(AnyToken, TT(UserViewModelFactoryTypeRef()), UserViewModelFactoryProvider)
        Bind(TT(VideoCastViewModelFactoryTypeRef())) with provider(VideoCastViewModelFactoryBinding)
        Bind(TT(VideoPlayerViewModelFactoryTypeRef())) with provider(VideoPlayerViewModelFactoryBinding)
    }

    /**
     * Null only until onCreate has run.
     */
    val mainALC: MainActivityLifeCycleCallbacks?
        get() = mainActivityALC

    /**
     * Built on first use; onCreate reaches it first when it reads the stored language.
     */
    val appContainer by lazy { AppContainer(this) }

    override fun onCreate() {
        super.onCreate()

        // Creates the callbacks only if none exist, so the instance registered below stays the one
        // onDestroy unregisters.
        if (mainActivityALC == null) mainActivityALC = MainActivityLifeCycleCallbacks()
        // An empty default means no stored choice. Example: device language en with stored de
        // gives lang de; a stored empty string or en leaves en.
        val selectedLanguage = appContainer.provideLocalDataManager().sharedPreference
            .getString("Locale.Helper.Selected.Language", "").toString()
        lang = Locale.getDefault().language
        // a stored language selection overrides the device language
        if (selectedLanguage.isNotEmpty() && selectedLanguage != lang) {
            lang = selectedLanguage
        }

        //register callback for main activity
        registerActivityLifecycleCallbacks(mainActivityALC)

        Stetho.initializeWithDefaults(this)

        // for post params
        appContainer.providePostParams().setPostParams("10",lang)


        // Must follow the lang assignment above, since the opened handler reads lang while
        // building intent extras.
        initOneSignal() // register notifications
        initLifecycleOwner() // add observer which tells if app is at foreground or background
        initDownloadManager()
        initAdjust()

        // Enables or disables this app's own SdlRouterService component, depending on the SDL apps
        // installed on the device.
        handleOldSdlApps(this, ComponentName(this, SdlRouterService::class.java))
    }

    /**
     * The environment follows isLive(): production when it returns true, sandbox otherwise.
     * Background sending and verbose logging are set in both cases.
     */
    private fun initAdjust() {
        val environment: String =
            if (isLive()) AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX
        val config = AdjustConfig(
            this,
            "YOUR_ADJUST_APP_TOKEN",
            environment
        )
        config.apply { setSendInBackground(true) }
        config.setLogLevel(LogLevel.VERBOSE)
        Adjust.onCreate(config)
    }

    /**
     * enabled stays null unless SDL apps were found and their list, ordered by
     * BestRouterComparator, fails SdlDeviceListener.isFeatureSupported; a null then becomes true.
     * So with no SDL apps found, or with a supported list, the component is enabled, and only an
     * unsupported list disables it.
     */
    private fun handleOldSdlApps(context: Context, component: ComponentName): Boolean {
        var enabled: Boolean? = null
        val listSdlAppInfo: List<SdlAppInfo>? =
            AndroidTools.querySdlAppInfo(context, SdlAppInfo.BestRouterComparator())
        if (!listSdlAppInfo.isNullOrEmpty()) {
            if (!SdlDeviceListener.isFeatureSupported(listSdlAppInfo)) {
                enabled = false
            }
        }
        if (enabled == null) {
            enabled = true
        }


        val newState =
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP changes the component state without stopping the running process; the ?.
        // skips the change when packageManager is null.
        context.packageManager?.setComponentEnabledSetting(component, newState, PackageManager.DONT_KILL_APP)

        return enabled

    }

    /**
     * Both timeouts are in milliseconds, so each is 30 seconds.
     */
    private fun initDownloadManager() {
        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()

        PRDownloader.initialize(applicationContext, config)
    }


    //ADDS THE PROCESS LIFECYCLE OBSERVER TO THIS APP
    private fun initLifecycleOwner() {
        // ProcessLifecycleOwner reports on the whole process, so ON_START and ON_STOP below follow
        // the first activity starting and the last one stopping, not each single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Clears the background flag and unregisters the activity callbacks that onCreate registered.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        wasInBackground = false
        mainActivityALC?.let { unregisterActivityLifecycleCallbacks(it) }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onMoveToForeGround() {
        wasInBackground = false
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // Once true, a notification opened later leads to the splash screen rather than the main
        // screen.
        wasInBackground = true
    }

    //LOGIC FOR CORRECTLY ADDING ONESIGNAL NOTIFICATION
    private fun initOneSignal() {
        // The app id and both handlers are set right after initWithContext. The handlers are inner
        // classes so they can read and write lang, inFocusApp and wasInBackground of this
        // instance.
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        OneSignal.setNotificationOpenedHandler(OneSignalNoficationOpenedHandler())
        OneSignal.setNotificationWillShowInForegroundHandler(OneSignalForegroundNotificationControl())
    }

    /**
     * Runs for notifications arriving while the app is in the foreground. It edits a mutable copy
     * and records in inFocusApp whether the id was non-empty. It then hands either the copy or
     * null to event.complete, and completing with null means nothing is displayed.
     */
    private inner class OneSignalForegroundNotificationControl :
        OneSignal.OSNotificationWillShowInForegroundHandler, OneSignalController by OneSignalControllerImpl() {
        override fun notificationWillShowInForeground(event: OSNotificationReceivedEvent?) {
            if (event == null) return
            val application = this@PowerApplication
            val notification = event.notification.mutableCopy() // copy of the notification
            notification.notificationId.let {
                if (it.isNotEmpty()) {
                    application.inFocusApp = true
                    // Sound defaults to the powerapp2 raw resource and switches to powerapp1 only
                    // when the payload sound is exactly "powerapp1"; any other value, or none,
                    // keeps powerapp2.
                    notification.setExtender { builder ->
                        var sound: Uri =
                            "android.resource://${application.applicationContext.packageName}/${R.raw.powerapp2}".toUri()
                        if (notification.sound == "powerapp1")
                            sound =
                                "android.resource://${application.applicationContext.packageName}/${R.raw.powerapp1}".toUri()

                        // From Android O on, sound belongs to the notification channel. So a
                        // channel is created with the chosen sound and named after the payload
                        // sound, or powerapp2 when it is null. Older versions set the sound on the
                        // builder directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channelId: String = createChannel(
                                sound,
                                notification.sound ?: "powerapp2",
                                applicationContext,
                                application.appContainer.provideLocalDataManager()
                            )
                            builder.setChannelId(channelId)
                        } else {
                            builder.setSound(sound)
                        }

                        builder
                    }

                    // complete is called on both branches so OneSignal gets its display decision;
                    // this branch shows the modified copy.
                    event.complete(notification) //complete the notification

                } else {
                    application.inFocusApp = false
                    event.complete(null)
                }
            }
        }
    }

    private inner class OneSignalNoficationOpenedHandler :
        OneSignal.OSNotificationOpenedHandler {
        /**
         * Copies title, body and Android notification id into the payload so addDataToIntent can
         * forward them with the custom keys. Example: arrived in foreground (inFocusApp true) and
         * no stop since (wasInBackground false) gives MainActivity, or LoginChooseActivity when
         * auth is forced without a session. After a stop, SplashActivity is started instead.
         */
        override fun notificationOpened(result: OSNotificationOpenedResult?) {
            if (result == null) return
            result.notification?.let { notification ->
                val application = this@PowerApplication
                val androidNotificationId = notification.androidNotificationId
                val body = notification.body
                val title = notification.title ?: ""
                val additionalData: JSONObject = notification.additionalData ?: JSONObject()
                additionalData.put("title", title)
                // If body is null, org.json's put removes any content key instead of storing null,
                // so no content extra is added later.
                additionalData.put("content", body)
                additionalData.put("notificationID", androidNotificationId)
                // When the notification arrived while the app was in the foreground and the app is
                // still in the foreground, the main screen (or login, see
                // selectActivityAccordingToUserIsLogin) is brought forward.
                // Otherwise the splash screen starts and also gets the clear-task and no-history
                // flags.
                if (application.inFocusApp && !application.wasInBackground) {
                    openActivity(
                        selectActivityAccordingToUserIsLogin(MainActivity::class.java),
                        listOf(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ), additionalPayloadData = additionalData
                    )
                } else {
                    // Splash additionally gets CLEAR_TASK and NO_HISTORY, so it starts in a
                    // cleared task and is not kept on the back stack after it is left.
                    openActivity(
                        SplashActivity::class.java,
                        listOf(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ), listOf(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK,
                            Intent.FLAG_ACTIVITY_NO_HISTORY
                        ),
                        additionalData
                    )

                }
            }
        }

        /**
         * Each key is copied only when present with the expected type; a value of another type is
         * skipped rather than throwing. notificationID must be an Int, which the opened handler's
         * put provides. Button titles follow the language: with lang de, positiveButtonTitle_de
         * becomes the positiveButton extra. The onesignal extra is added to every intent built
         * from a non-null payload.
         */
        private fun addDataToIntent(
            additionalPayloadData: JSONObject?,
            intent: Intent
        ) {
            if (additionalPayloadData != null) {
                if (additionalPayloadData.has("openURL") && additionalPayloadData.get("openURL") is String) {
                    intent.putExtra("openURL", additionalPayloadData.getString("openURL"))
                }

                if (additionalPayloadData.has("notificationID") && additionalPayloadData.get(
                        "notificationID"
                    ) is Int
                ) {
                    intent.putExtra(
                        "notificationID", additionalPayloadData.getInt
                            ("notificationID"))
                }

                if (additionalPayloadData.has("content") && additionalPayloadData.get("content") is String) {
                    intent.putExtra("content", additionalPayloadData.getString("content"))
                }

                if (additionalPayloadData.has("title") && additionalPayloadData.get("title") is String) {
                    intent.putExtra("title", additionalPayloadData.getString("title"))
                }

                if (additionalPayloadData.has("positiveButtonTitle_" + lang) && additionalPayloadData.get(
                        "positiveButtonTitle_" + lang
                    ) is String
                ) {
                    intent.putExtra(
                        "positiveButton",
                        additionalPayloadData.getString("positiveButtonTitle_" + lang)
                    )
                }

                if (additionalPayloadData.has("negativeButtonTitle_" + lang) && additionalPayloadData.get(
                        "negativeButtonTitle_" + lang
                    ) is String
                ) {
                    intent.putExtra(
                        "negativeButton",
                        additionalPayloadData.getString("negativeButtonTitle_" + lang)
                    )
                }

                intent.putExtra(
                    "onesignal",
                    true
                )
            }
        }

        /**
         * Returns LoginChooseActivity only when AppConfig forces authentication and SessionManager
         * reports no login; otherwise the requested class comes back unchanged.
         */
        fun <T : BaseActivity> selectActivityAccordingToUserIsLogin(clazz: Class<T>): Class<out BaseActivity> {
            return if (appContainer.provideAppConfig()
                    .forceAuth() && !appContainer.provideSessionManager().isLoggedIn()
            ) {
                LoginChooseActivity::class.java
            } else {
                clazz
            }
        }

        /**
         * flags and addFlags are both applied through intent.addFlags, so the split only groups
         * them. Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
         * which both callers in this class pass.
         */
        fun <T : BaseActivity> openActivity(
            clazz: Class<T>,
            flags: List<Int>? = null,
            addFlags: List<Int>? = null,
            additionalPayloadData: JSONObject?,

            ) {
            val intent = Intent(applicationContext, clazz)

            addDataToIntent(additionalPayloadData, intent)
            flags?.forEach { intent.addFlags(it) }
            addFlags?.forEach { intent.addFlags(it) }
            applicationContext.startActivity(intent)
        }
    }
}
