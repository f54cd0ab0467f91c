/*
 * Checks MainActivity's compact player bar while a radio channel plays through the
 * DeviceAudioTrack shadow. PlayerScreens opens the main screen and starts the channel from its
 * list row, returning that row's texts so the bar's title and subtitle can be compared with them.
 * The bar's button then toggles between playing and paused, with the icon following. A tap on the
 * bar starts AudioPlayerActivity for a result, and the test checks the intent's class, request
 * code and the current item's id.
 */
package com.dordavex.power.ui.players

import android.support.v4.media.session.PlaybackStateCompat
import com.dordavex.power.R
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.ui.players.PlayerScreens.drawable
import com.dordavex.power.ui.players.PlayerScreens.main
import com.dordavex.power.ui.players.PlayerScreens.state
import com.dordavex.power.ui.players.audioplayer.AudioPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** MainActivity's compact player bar over a playing channel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class])
class CompactPlayerTest {
    /**
     * Created with each test instance, so every test gets its own stub server.
     */
    private val api = AppDriver.startApi()

    @Before fun device() = AppDriver.prepareDevice()

    @After
    fun stop() {
        // release pauses playback, sends the notification's delete intent, destroys the main
        // screen and waits for the service to end. It runs before api.stop, so that work finishes
        // while the stub server is still up.
        PlayerScreens.release()
        api.stop()
    }

    /** The bar shows the playing channel's song and artist; its button stops and plays again; a tap on the bar opens the audio player on that channel. */
    @Test
    fun theBarShowsTheSongStopsAndPlaysAndOpensTheAudioPlayer() {
        PlayerScreens.open()
        val row = PlayerScreens.playRadio("TÜRKÇE POP")
        val bar = main.get().binding.compactMediaPlayer
        val button = bar.compactPlayerBtnPlayerStatus
        // The wait needs both the session state and the button icon, since the icon can update
        // after the playback state.
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING && drawable(button) == R.drawable.ic_player_stop_button })
        assertTrue(bar.compactPlayer.isShown)
        // playRadio returns the row's texts as name, song and artist. drop(1).take(2) keeps song
        // and artist, e.g. [name, song, artist] becomes [song, artist], which must match the bar's
        // title and subtitle in that order.
        assertEquals(row.drop(1).take(2), listOf(bar.compactPlayerTxtTitle.text.toString(), bar.compactPlayerTxtSubtitle.text.toString()))

        button.performClick()
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PAUSED && drawable(button) == R.drawable.ic_player_play_button })
        button.performClick()
        assertTrue(AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING && drawable(button) == R.drawable.ic_player_stop_button })

        bar.compactPlayer.performClick()
        val opened = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(AudioPlayerActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(12, opened.requestCode)
        // The bundle's current PlaylistItem must carry id 2, the channel that was tapped.
        assertEquals(2, opened.intent.getBundleExtra("bundle")!!.getParcelable<PlaylistItem>("playlistCurrentItemKey")!!.id)
    }
}
