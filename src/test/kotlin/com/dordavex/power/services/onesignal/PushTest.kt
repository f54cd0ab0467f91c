/*
 * Tests feed a push to the handlers the app registered with OneSignal. payload builds the JSON,
 * notificationOf and controllerOf turn it into OneSignal's own objects through private
 * constructors, and oneSignalHandler reads the registered handler from a private static field of
 * OneSignal. assertShownWithSound then checks the notification the handler posted and the sound of
 * its channel. The first test needs MainActivity running, because opening the push starts an
 * intent that is handed to that activity. The second test posts a push with no sound and starts no
 * activity.
 */
package com.dordavex.power.services.onesignal

import android.app.NotificationManager
import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import com.onesignal.OSNotification
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationController
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A push as OneSignal hands it to the app's handlers (OneSignal's servers are not rebuilt: the
 * payload is built with OneSignal's own JSON constructors, reached by reflection).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushTest {
    /**
     * Started for each test instance and stopped after every test.
     */
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()

    /**
     * Splash must finish first; the intent it started is what creates MainActivity.
     */
    private fun startMain(): ActivityController<MainActivity> {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** The FCM payload OneSignal receives: body, title, sound, and its "custom" part (id, additional data). */
    private fun payload(sound: String?, data: JSONObject) = JSONObject()
        .put("alert", "Yeni bölüm yayında").put("title", "Haberler").putOpt("sound", sound)
        .put("custom", JSONObject().put("i", "7c2e5a0b-1d3f-4e8a-9b6c-2f0d1e3a4b5c").put("a", data).toString())

    /**
     * get(null) reads a static field; the cast is unchecked, so a wrong type argument fails only
     * when the handler is called.
     */
    private fun <T> oneSignalHandler(name: String): T =
        @Suppress("UNCHECKED_CAST") (OneSignal::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as T)

    /**
     * The JSON constructor is not public, so it is opened with setAccessible before use.
     */
    private fun notificationOf(json: JSONObject): OSNotification =
        OSNotification::class.java.getDeclaredConstructor(JSONObject::class.java).apply { isAccessible = true }.newInstance(json)

    /**
     * Boolean::class.java is the primitive boolean, while java.lang.Long::class.java is the boxed
     * Long; both must match the constructor's declared parameter types exactly or
     * getDeclaredConstructor throws.
     */
    private fun controllerOf(notification: OSNotification, json: JSONObject): OSNotificationController =
        OSNotificationController::class.java.getDeclaredConstructor(Context::class.java, OSNotification::class.java,
            JSONObject::class.java, Boolean::class.java, Boolean::class.java, java.lang.Long::class.java)
            .apply { isAccessible = true }
            .newInstance(RuntimeEnvironment.getApplication(), notification, json, false, true, System.currentTimeMillis())

    /** The push is shown on its sound's channel, which plays that sound. */
    private fun assertShownWithSound(name: String, raw: Int) {
        val app = RuntimeEnvironment.getApplication()
        val nm = app.getSystemService(NotificationManager::class.java)
        // Posting runs on the app's loopers, so the test polls until a notification titled with
        // the payload's "Haberler" appears.
        assertTrue(AppDriver.runUntil { shadowOf(nm).allNotifications.any { it.extras.getString("android.title") == "Haberler" } })
        val shown = shadowOf(nm).allNotifications.first { it.extras.getString("android.title") == "Haberler" }
        // The channel id is the sound name behind a fixed prefix: the sound "powerapp1" gives
        // "PowerNotifications_powerapp1".
        assertEquals("PowerNotifications_$name", shown.channelId)
        assertEquals("android.resource://${app.packageName}/$raw", nm.getNotificationChannel(shown.channelId).sound.toString())
    }

    @Test
    fun pushShowsWithItsChannelSoundAndOpenedShowsItsDialogWhoseButtonOpensThePage() {
        val main = startMain()
        // Additional data carries the page to open and button titles in two languages; the
        // positive title is expected to be "Read", the _en one, under Robolectric's default
        // English locale.
        val json = payload("powerapp1", JSONObject().put("openURL", "https://www.radio-app.example/haberler")
            .put("positiveButtonTitle_en", "Read").put("negativeButtonTitle_en", "Later")
            .put("positiveButtonTitle_tr", "Oku").put("negativeButtonTitle_tr", "Sonra"))
        val notification = notificationOf(json)
        // The received event comes from OneSignal's controller, as it would for a real push.
        val event = controllerOf(notification, json).notificationReceivedEvent
        // The foreground handler is used because MainActivity is in front.
        oneSignalHandler<OneSignal.OSNotificationWillShowInForegroundHandler>("notificationWillShowInForegroundHandler")
            .notificationWillShowInForeground(event)

        val app = RuntimeEnvironment.getApplication()
        assertShownWithSound("powerapp1", R.raw.powerapp1)

        // An Opened action with no button id stands for a tap on the notification body.
        oneSignalHandler<OneSignal.OSNotificationOpenedHandler>("notificationOpenedHandler")
            .notificationOpened(OSNotificationOpenedResult(notification, OSNotificationAction(OSNotificationAction.ActionType.Opened, null)))
        // The opened handler starts an activity; its intent is given to the running MainActivity
        // through newIntent, which shows the dialog.
        main.newIntent(shadowOf(app).nextStartedActivity)
        val dialog = AppDriver.latestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals("Read", dialog.getActionButton(WhichButton.POSITIVE).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        val activity = main.get()
        // The path of openURL, /haberler, ends up as the url parameter of the new route's
        // serviceUrl; the host is dropped.
        assertTrue(AppDriver.runUntil { (activity.multipleStackNavigator.currentFragment as? RouterController)
            ?.arguments?.getBundle("bundle")?.getString("serviceUrl") == "v3/Route/get?url=/haberler" })
    }

    /**
     * No activity is started here, so the remote received handler alone posts the notification.
     */
    @Test
    fun aPushWithoutASoundGetsTheDefaultSoundFromTheManifestsNotificationServiceExtension() {
        AppDriver.prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        // putOpt skips a null value, so the payload has no "sound" key at all.
        val json = payload(null, JSONObject())
        val event = controllerOf(notificationOf(json), json).notificationReceivedEvent
        oneSignalHandler<OneSignal.OSRemoteNotificationReceivedHandler>("remoteNotificationReceivedHandler")
            .remoteNotificationReceived(app, event)

        // With no sound given, the push lands on the powerapp2 channel and plays that sound.
        assertShownWithSound("powerapp2", R.raw.powerapp2)
    }
}
