/*
 * Plays a radio channel, then opens a videocast from the home page and checks four things: the
 * radio pauses, the video plays with sound reaching the audio output, one view is counted once the
 * configured minimum time has been watched, and rotation after the full-screen tap hides the
 * system bars. api.config sets that minimum to 1 s, so the count arrives within a short wait. The
 * video controller sits in a nullable field, so stop() can tear it down before
 * PlayerScreens.release and api.stop.
 */
package com.dordavex.power.ui.players

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.ui.ContentDriver
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.players.PlayerScreens.main
import com.dordavex.power.ui.players.PlayerScreens.state
import com.dordavex.power.ui.players.videoplayer.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The video player screen over a playing radio channel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class])
class VideoPlayerTest {
    private val api = AppDriver.startApi()
    /**
     * Stays null until the test builds the activity; stop() reads it.
     */
    private var video: ActivityController<VideoPlayerActivity>? = null

    @Before fun device() = AppDriver.prepareDevice()

    @After
    fun stop() {
        // The ?. chain skips teardown when the test failed before the video activity was built.
        video?.pause()?.stop()?.destroy()
        PlayerScreens.release()
        api.stop()
    }

    /** A videocast opened while the radio plays pauses the radio, plays the video and, once watched for the feed's videocastStatsMinSeconds, counts a view (v3/Tools/updateStats); rotated, it goes full screen. */
    @Test
    fun aVideocastPausesTheRadioPlaysAndCountsAView() {
        api.config("videocastStatsMinSeconds", 1)
        ContentDriver.main = PlayerScreens.open()
        PlayerScreens.playRadio("HIT RADYO")
        assertTrue(PlayerScreens.playing())

        // Back from the channel list to the home page, where the videocast row is listed.
        main.get().onBackPressed() // back to the home page
        ContentDriver.await<DashboardFragment>()
        ContentDriver.tapInList("Stüdyo Canlı: Luna Vega")
        var intent: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so `?: intent` keeps the last one
        // found instead of losing it to a later poll that returns null.
        assertTrue(AppDriver.runUntil { intent = shadowOf(main.get()).nextStartedActivity ?: intent; intent?.component?.className == VideoPlayerActivity::class.java.name })
        // The output counter is taken before the video activity is built, so the later check that
        // it passed 8000 reflects sound written after the video started.
        val audio = AppDriver.audioOut()
        video = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PAUSED })
        val player = video!!.get().binding.acVideoPlayer.player!!
        assertTrue(AppDriver.runUntil { player.isPlaying && audio.get() > 8000 })
        // No view has been counted yet right after playback starts; the count must reach 1 once
        // the 1 s minimum has passed.
        assertEquals(0, api.listens(9001))
        assertTrue(AppDriver.runUntil { api.listens(9001) == 1 })

        // The full-screen button asks for landscape; the rotation then hides the system bars.
        video!!.get().binding.acVideoPlayer.findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        // The full-screen tap only requests sensor landscape; the configuration is not changed by
        // it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video!!.get().requestedOrientation)
        val landscape = Configuration(video!!.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // The orientation and screen-size change flags are passed so the controller treats this as
        // a rotation.
        video!!.configurationChange(landscape, video!!.get().resources.displayMetrics, ActivityInfo.CONFIG_ORIENTATION or ActivityInfo.CONFIG_SCREEN_SIZE)
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, video!!.get().window.decorView.systemUiVisibility)
    }
}
