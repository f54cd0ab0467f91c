package com.dordavex.power.services.media

import android.app.Notification
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.dordavex.power.channels.ChannelScreens
import com.dordavex.power.eventbus.EBMediaPlayerOnProgressChanged
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.start.SystemMediaSessions
import com.dordavex.power.ui.ContentDriver
import com.dordavex.power.ui.players.PlayerScreens
import com.dordavex.power.ui.players.PlayerScreens.main
import com.dordavex.power.ui.players.PlayerScreens.notification
import com.dordavex.power.ui.players.PlayerScreens.state
import com.dordavex.power.utils.eventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer

/** PowerMediaService as MainActivity binds it: what the user picks plays through ExoPlayer, its session and its notification. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class, SystemMediaSessions::class, SystemMediaSessions.Controllers::class])
class PlaybackServiceTest {
    private val api = AppDriver.startApi()

    @Before fun device() = AppDriver.prepareDevice()

    @After
    fun stop() {
        PlayerScreens.release()
        api.stop()
    }

    /** A paying member's tap on a secure channel plays its signed link; the session and the notification (with previous and next) follow it; the notification pauses it; dismissing it and leaving the app ends the service. */
    @Test
    fun aMemberPlaysAChannelFromItsSignedLinkWithSessionAndNotification() {
        api.subscribe("demo@example.com")
        ChannelScreens.logIn("demo@example.com")
        val audio = AppDriver.audioOut()
        PlayerScreens.open()
        PlayerScreens.playRadio("HIT RADYO")
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING && notification() != null })
        assertEquals(0L, MediaControllerCompat.getMediaController(main.get()).playbackState.activeQueueItemId)
        assertEquals("Hit Radyo", notification()!!.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
        assertEquals(listOf("Previous", "Pause", "Next"), notification()!!.actions.map { it.title })
        assertTrue(api.requests().any { it.startsWith("media/channel/1.wav {") && "sig=" in it })
        assertTrue(AppDriver.runUntil { audio.get() > 16000 }) // a second of the stream's 8 kHz 16-bit audio

        notification()!!.actions[1].actionIntent.send()
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PAUSED })
        val paused = audio.get()
        AppDriver.runUntil(1000) { false }
        assertTrue(audio.get() - paused < 16000)

        notification()!!.deleteIntent.send()
        assertTrue(AppDriver.runUntil { notification() == null })
        main.pause().stop().destroy()
        assertTrue(AppDriver.runUntil { !eventBus.hasSubscriberForEvent(EBMediaPlayerOnProgressChanged::class.java) })
    }

    /** Without a subscription the member's tap plays the channel's plain stream: no signed link, which the API refuses such a member (402). */
    @Test
    fun anUnpaidMemberPlaysTheChannelsPlainStream() {
        ChannelScreens.logIn("demo@example.com")
        PlayerScreens.open()
        PlayerScreens.playRadio("HIT RADYO")
        assertTrue(PlayerScreens.playing())
        assertTrue(api.requests().any { it.startsWith("media/channel/1.wav {") && "sig=" !in it })
        assertTrue(api.requests().none { it.startsWith("v3/Channels/getSecureLink") })
        val token = ChannelScreens.post(api.baseUrl(), "v3/User/login", "mmb_email" to "demo@example.com", "mmb_password" to "demo1234")
            .getJSONObject("data").getString("token")
        val refused = ChannelScreens.post(api.baseUrl(), "v3/Channels/getSecureLink", "token" to token, "URL" to "hit-radyo")
        assertEquals(402, refused.getJSONObject("meta").getInt("status"))
    }

    /** An episode heard for the feed's audicastStatsMinSeconds is counted once (v3/Feed/sendStats). */
    @Test
    fun anEpisodeHeardLongEnoughCountsAListen() {
        api.config("audicastStatsMinSeconds", 1) // well inside the 15 s episode: the count must come before it ends
        ContentDriver.main = PlayerScreens.open()
        ContentDriver.tapInList("Bölüm 12: Pazartesi sendromu")
        // Frames wait for the clock: unpaused, each frame moves it on, and the wait for playback could run past the second
        // after which the listen counts.
        ShadowChoreographer.setPaused(true)
        assertTrue(PlayerScreens.playing())
        assertEquals(0, api.listens(1001))
        assertTrue(AppDriver.runUntil(30000) { api.listens(1001) == 1 }) // seconds of the app's clock: slow on a loaded machine
    }
}
