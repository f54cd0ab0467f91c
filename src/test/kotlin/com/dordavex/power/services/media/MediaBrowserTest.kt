/*
 * Tests of PowerMediaService as a media browser client sees it. connect binds a MediaBrowserCompat
 * to the service, waits until it reports connected, and only then builds a MediaControllerCompat
 * from its session token. children and playing rely on browser and controller, which are lateinit
 * and set only by connect, so connect must run first in each test. The first test walks from the
 * root to a category, plays a channel by id, sends shuffle and plays by search. The second test
 * subscribes to a page that reports a login error, logs in on the phone's screens and expects that
 * same subscription to load a second time.
 */
package com.dordavex.power.services.media

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.start.SystemMediaSessions
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.Status
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The car (Android Auto) as a media browser client of PowerMediaService. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
/* The channel must still play when the test looks: audio plays at its sample rate, as on a device. */
@Config(shadows = [DeviceAudioTrack::class, SystemMediaSessions::class, SystemMediaSessions.Controllers::class])
class MediaBrowserTest {
    /**
     * Started as each test instance is built, so it is up before any test method runs, and shut
     * down by stop after every test.
     */
    private val api = AppDriver.startApi()
    private lateinit var browser: MediaBrowserCompat
    private lateinit var controller: MediaControllerCompat
    @After fun stop() = api.stop()

    /**
     * The plain ConnectionCallback reports nothing, so the connection is seen only by polling
     * isConnected.
     */
    private fun connect() {
        val app = RuntimeEnvironment.getApplication()
        browser = MediaBrowserCompat(app, ComponentName(app, PowerMediaService::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        assertTrue(AppDriver.runUntil { browser.isConnected })
        // The session token can be read only once the browser is connected, which is why the
        // controller is built after the wait.
        controller = MediaControllerCompat(app, browser.sessionToken)
    }

    /**
     * Turns the asynchronous subscription into a return value: out stays null until
     * onChildrenLoaded fires, and runUntil polls for it.
     */
    private fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
        var out: List<MediaBrowserCompat.MediaItem>? = null
        // The subscription stays active after this returns; later loads overwrite out, but only
        // the first list is returned.
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { out = children }
        })
        assertTrue(AppDriver.runUntil { out != null })
        return out!!
    }

    /** The queue position the session plays (the queue is the list the item was chosen from). */
    private fun playing(): Long? = controller.playbackState?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING }?.activeQueueItemId

    @Test
    fun carListsTheRootAndACategoryAndPlaysAChannelByIdShufflesAndPlaysBySearch() {
        AppDriver.prepareDevice()
        connect()
        // first throws if the root lists no item titled "Radyolar", which fails the test before
        // any deeper step.
        val radios = children(browser.root).first { it.description.title == "Radyolar" }
        assertTrue(radios.isBrowsable)
        val channels = children(radios.mediaId!!)
        assertTrue(channels.all { it.isPlayable })

        // Needs at least two channels; queue id 1 is expected because the queue is this category's
        // list, so the id equals the position chosen.
        controller.transportControls.playFromMediaId(channels[1].mediaId, null)
        assertTrue(AppDriver.runUntil { playing() == 1L })
        // The shuffle is asked for as a custom action, not through setShuffleMode, and is seen
        // only as the controller's shuffle mode.
        controller.transportControls.sendCustomAction("android.auto.action.shuffle", null)
        assertTrue(AppDriver.runUntil { controller.shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL })

        controller.transportControls.playFromSearch("Romantik", null)
        // Romantik's expected queue id is its index in the category list, so the search must queue
        // the whole category, not just the hit.
        assertTrue(AppDriver.runUntil { playing() == channels.indexOfFirst { it.description.title == "Romantik" }.toLong() })
    }

    /** The next activity the app started, once it is a [T] (others, such as the first-run guide, are passed over). */
    private inline fun <reified T : Activity> next(): T {
        // found keeps a match across polls; the inner loop drops each non-matching intent, and
        // break ends the pass when none remain, so runUntil tries again later.
        var found: Intent? = null
        assertTrue(AppDriver.runUntil {
            while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
                .takeIf { it.component?.className == T::class.java.name }
            found != null
        })
        // setup runs the found activity through create, start and resume with the intent that
        // started it.
        return Robolectric.buildActivity(T::class.java, found).setup().get()
    }

    @Test
    fun aPageTheCarMayNotShowBeforeLoginIsReloadedOnceTheUserLogsInOnThePhone() {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        // The main screen must be running before the page is subscribed; the login screens are
        // reached from it later in this test.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        connect()
        // Counts every onChildrenLoaded for this parent id, so a reload after login shows up as a
        // second call.
        var loads = 0
        browser.subscribe("v3/Route/get?url=/radar/list/", object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) { loads++ }
        })
        // The first load must arrive together with a LOGIN_REQUIRED error code in the playback
        // state.
        assertTrue(AppDriver.runUntil { loads == 1 && controller.playbackState?.errorCode == Status.LOGIN_REQUIRED.value })

        // next passes over other activities the app starts first and waits for the login chooser.
        next<LoginChooseActivity>().binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        login.binding.activityLoginTxtEditEmail.setText("demo@example.com")
        login.binding.activityLoginTxtEditPassword.setText("demo1234")
        login.binding.activityLoginBtnLogin.performClick()
        // The count reaches two with no new subscribe call, so the reload comes from the service
        // itself.
        assertTrue(AppDriver.runUntil { loads == 2 })
        assertTrue(controller.playbackState?.errorCode != Status.LOGIN_REQUIRED.value)
    }
}
