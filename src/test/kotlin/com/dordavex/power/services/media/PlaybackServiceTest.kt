package com.dordavex.power.services.media

import android.app.Notification
import android.app.NotificationManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dordavex.power.MainActivity
import com.dordavex.power.eventbus.EBMediaPlayerOnProgressChanged
import com.dordavex.power.utils.eventBus
import com.dordavex.power.channels.ChannelScreens
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.start.SystemMediaSessions
import com.dordavex.power.ui.channels.list.ChannelListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** PowerMediaService as MainActivity binds it: a channel list played through ExoPlayer, its session and its notification. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class, SystemMediaSessions::class, SystemMediaSessions.Controllers::class])
class PlaybackServiceTest {
    private val api = AppDriver.startApi()
    private lateinit var main: ActivityController<MainActivity>
    private val notifications by lazy { shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)) }

    @Before
    fun device() = AppDriver.prepareDevice()

    /** What a user does to end playback: pause, swipe the notification away, leave the app. */
    @After
    fun stop() {
        if (::main.isInitialized && !main.get().isDestroyed) {
            postMediaActionState(MediaActions.PAUSE, context = main.get())
            AppDriver.runUntil(2000) { state() != PlaybackStateCompat.STATE_PLAYING }
            notification()?.deleteIntent?.send()
            AppDriver.runUntil(500) { false }
            main.pause().stop().destroy()
        }
        api.stop()
    }

    private fun controller() = MediaControllerCompat.getMediaController(main.get())
    private fun state() = controller()?.playbackState?.state
    private fun notification(): Notification? = notifications.allNotifications.singleOrNull()

    /** Drawer "Radyolar", then a tap on [channel]: the list, from that channel on, goes to the service. */
    private fun playRadio(channel: String) {
        main = ChannelScreens.openMain()
        drawer(main.get(), "Radyolar")
        tap(row(list(await<ChannelListFragment>(main.get())), channel))
    }

    /** A member's tap on a secure channel plays its signed link; the session and the notification (with previous and next) follow it; the notification pauses it. */
    @Test
    fun aMemberPlaysAChannelFromItsSignedLinkWithSessionAndNotification() {
        ChannelScreens.logIn("demo@example.com")
        val audio = AppDriver.audioOut()
        playRadio("HIT RADYO")
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING && notification() != null })
        assertEquals(0L, controller().playbackState.activeQueueItemId)
        assertEquals("Hit Radyo", notification()!!.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
        assertTrue(api.requests().any { it.startsWith("media/channel/1.wav {") && "sig=" in it })
        assertEquals(listOf("Previous", "Pause", "Next"), notification()!!.actions.map { it.title })
        assertTrue(AppDriver.runUntil { audio.get() > 16000 }) // a second of the stream's 8 kHz 16-bit audio

        notification()!!.actions[1].actionIntent.send()
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PAUSED })
        val paused = audio.get()
        AppDriver.runUntil(1000) { false }
        assertTrue(audio.get() - paused < 16000)

        // Swiping the paused notification away and leaving the app ends the service, which releases its player and session.
        notification()!!.deleteIntent.send()
        assertTrue(AppDriver.runUntil { notification() == null })
        main.pause().stop().destroy()
        assertTrue(AppDriver.runUntil { !eventBus.hasSubscriberForEvent(EBMediaPlayerOnProgressChanged::class.java) })
    }

    /** An episode heard for the feed's audicastStatsMinSeconds is counted once (v3/Feed/sendStats). */
    @Test
    fun anEpisodeHeardLongEnoughCountsAListen() {
        api.config("audicastStatsMinSeconds", 2)
        main = ChannelScreens.openMain()
        ContentDriver.main = main.get()
        ContentDriver.tapInList("Bölüm 12: Pazartesi sendromu")
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING })
        assertEquals(0, api.listens(1001))
        assertTrue(AppDriver.runUntil { api.listens(1001) == 1 })
    }
}
