package com.dordavex.power.services.media

import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.SystemMediaSessions
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The car (Android Auto) as a media browser client of PowerMediaService. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [SystemMediaSessions::class])
class MediaBrowserTest {
    private val api = AppDriver.startApi()
    private lateinit var browser: MediaBrowserCompat
    private lateinit var controller: MediaControllerCompat
    @After fun stop() = api.stop()

    private fun connect() {
        AppDriver.prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        browser = MediaBrowserCompat(app, ComponentName(app, PowerMediaService::class.java), MediaBrowserCompat.ConnectionCallback(), null)
        browser.connect()
        assertTrue(AppDriver.runUntil { browser.isConnected })
        controller = MediaControllerCompat(app, browser.sessionToken)
    }

    private fun children(parentId: String): List<MediaBrowserCompat.MediaItem> {
        var out: List<MediaBrowserCompat.MediaItem>? = null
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
        connect()
        val radios = children(browser.root).first { it.description.title == "Radyolar" }
        assertTrue(radios.isBrowsable)
        val channels = children(radios.mediaId!!)
        assertTrue(channels.all { it.isPlayable })

        controller.transportControls.playFromMediaId(channels[1].mediaId, null)
        assertTrue(AppDriver.runUntil { playing() == 1L })
        controller.transportControls.sendCustomAction("android.auto.action.shuffle", null)
        assertTrue(AppDriver.runUntil { controller.shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL })

        controller.transportControls.playFromSearch("Romantik", null)
        assertTrue(AppDriver.runUntil { playing() == channels.indexOfFirst { it.description.title == "Romantik" }.toLong() })
    }
}
