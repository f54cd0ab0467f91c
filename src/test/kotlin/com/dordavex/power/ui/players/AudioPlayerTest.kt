package com.dordavex.power.ui.players

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens
import com.dordavex.power.channels.ChannelScreens.texts
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.ui.ContentDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.generic_ui.OpenCustomFragmentOnActivity
import com.dordavex.power.ui.players.PlayerScreens.drawable
import com.dordavex.power.ui.players.PlayerScreens.main
import com.dordavex.power.ui.players.audioplayer.AudioPlayerActivity
import com.dordavex.power.ui.players.videoplayer.VideoPlayerActivity
import com.dordavex.power.ui.router.RouterController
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
import org.robolectric.shadows.ShadowChoreographer

/** The audio player screen, opened from the compact bar over what plays. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class])
class AudioPlayerTest {
    /** Hit Radyo is 20 s into "Gece Yarısı", a song with lyrics. */
    private val api = AppDriver.startApi().clock(1_800_004_149_000L)
    private val players = ArrayList<ActivityController<AudioPlayerActivity>>()

    @Before fun device() = AppDriver.prepareDevice()

    @After
    fun stop() {
        players.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        PlayerScreens.release()
        api.stop()
    }

    /** Taps the compact bar and opens the audio player it starts. */
    private fun openPlayer(): AudioPlayerActivity {
        main.get().binding.compactMediaPlayer.compactPlayer.performClick()
        val intent = shadowOf(main.get()).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).also { players.add(it) }.setup().get()
    }

    private fun AudioPlayerActivity.title() = binding.acMediaPlayerTxtPageTitle.text.toString()
    private fun AudioPlayerActivity.song() = binding.acMediaPlayerTxtSongTitle.text.toString()

    /** The seconds left that the time label shows ("-m:ss"). */
    private fun left(player: AudioPlayerActivity) = player.binding.acMediaPlayerTxtDuration.text.toString().takeLast(2).toIntOrNull() ?: 99
    private fun dialog(): MaterialDialog = AppDriver.latestDialog() as MaterialDialog
    private fun shown(): List<String> = AppDriver.latestDialog()?.let { texts(it.window!!.decorView) }.orEmpty()

    /** The page the info sheet (lyrics, an episode's description) shows. */
    private fun infoPage(): String? = (AppDriver.latestDialog()?.window?.decorView?.findViewById<WebView>(R.id.bottom_sheet_dialog_audio_info_webview))
        ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** Like (kept in Room: the reopened player shows it), lyrics, share, minimise; next and previous step through the channel list; the quality sheet switches the playing channel's stream; shuffle. */
    @Test
    fun aChannelIsLikedShowsLyricsSharesStepsSwitchesQualityAndShuffles() {
        PlayerScreens.open()
        PlayerScreens.playRadio("HIT RADYO")
        assertTrue(PlayerScreens.playing())
        var player = openPlayer()
        assertEquals("Hit Radyo • Hit müziğin adresi", player.title())
        assertEquals("Gece Yarısı", player.song())

        player.binding.acMediaPlayerBtnLike.performClick()
        assertTrue(AppDriver.runUntil { drawable(player.binding.acMediaPlayerBtnLike) == R.drawable.ic_player_like_green })
        player.binding.acMediaPlayerBtnSongLyric.performClick()
        assertTrue(AppDriver.runUntil { infoPage()?.contains("<div>Gece yarısı sokaklar sessiz<br>Ben seni") == true })
        dialog().dismiss()
        player.binding.acMediaPlayerBtnShare.performClick()
        assertTrue(Screens.sheet().findViewById<View>(R.id.btn_share_component_with_whatsapp) != null)
        dialog().dismiss()
        player.binding.acMediaPlayerBtnMinimize.performClick()
        assertTrue(player.isFinishing)
        player = openPlayer()
        assertTrue(AppDriver.runUntil { drawable(player.binding.acMediaPlayerBtnLike) == R.drawable.ic_player_like_green })

        player.binding.acMediaPlayerBtnNextTrack.performClick()
        assertTrue(AppDriver.runUntil { player.title().startsWith("Türkçe Pop") })
        player.binding.acMediaPlayerBtnPrevTrack.performClick()
        assertTrue(AppDriver.runUntil { player.title().startsWith("Hit Radyo") })
        player.binding.acMediaPlayerBtnNextTrack.performClick()
        assertTrue(AppDriver.runUntil { player.title().startsWith("Türkçe Pop") })

        val quality = player.binding.acMediaPlayerBtnQualityContainer
        quality.performClick()
        val before = api.requests().size
        Screens.tap(Screens.sheet(), "64 kbps")
        assertEquals("64 kbps", quality.findViewWithTag<TextView>("qualityText").text.toString())
        assertTrue(AppDriver.runUntil { api.requests().drop(before).any { it.startsWith("media/channel/2.wav {q=0") } })
        assertTrue(PlayerScreens.playing() && player.title().startsWith("Türkçe Pop"))

        player.binding.acMediaPlayerBtnShuffleTrack.performClick()
        assertTrue(AppDriver.runUntil { drawable(player.binding.acMediaPlayerBtnShuffleTrack) == R.drawable.ic_player_shuffle_button_active })
        assertTrue(AppDriver.runUntil { !player.title().startsWith("Türkçe Pop") })
    }

    /** A member's episode: -15 s goes back to its start, +15 s on to the next, the seek bar back to its start; pause; favourite; like; info; added to a playlist, which then holds it. */
    @Test
    fun anEpisodeSeeksPausesIsFavouritedLikedAndAddedToAPlaylist() {
        ChannelScreens.logIn("demo@example.com")
        PlayerScreens.open()
        ContentDriver.main = main.get()
        ContentDriver.await<DashboardFragment>()
        ContentDriver.tapInList("Bölüm 12: Pazartesi sendromu")
        assertTrue(PlayerScreens.playing())
        val player = openPlayer()
        assertEquals("Sabah Şekeri", player.title())
        assertEquals("Bölüm 12: Pazartesi sendromu", player.song())
        val seek = player.binding.acMediaPlayerSeekbar
        assertTrue(AppDriver.runUntil { seek.progress >= 1 }) // early, so the 15 s episode is still on when the seek lands
        // Frames wait for the clock from here. Unpaused, each frame moves the clock on, so while a view animates
        // one step of a wait could run on past the second in which the bar shows 0 (or the time left 15 s).
        ShadowChoreographer.setPaused(true)
        player.binding.acMediaPlayerBtnPrevTrack.performClick() // -15 s: back to its start
        assertTrue(AppDriver.runUntil { seek.progress == 0 })
        assertEquals("Bölüm 12: Pazartesi sendromu", player.song())
        assertTrue(AppDriver.runUntil { seek.progress >= 1 }) // playing again: the service skips only while it plays
        val tapped = SystemClock.uptimeMillis() // the app's clock: the episodes are 15 s long
        player.binding.acMediaPlayerBtnNextTrack.performClick() // +15 s: past its end, on to the next
        assertTrue(AppDriver.runUntil { player.song() == "Bölüm 11: Kahvaltı tartışması" })
        assertTrue(SystemClock.uptimeMillis() - tapped < 10000) // played to its end, it would take over 12 s
        assertTrue(AppDriver.runUntil { seek.progress >= 2 }) // some way in, far from its end
        player.onStartTrackingTouch(seek) // a drag of the bar back to its start
        seek.progress = 0
        player.onStopTrackingTouch(seek)
        assertTrue(AppDriver.runUntil { left(player) >= 15 })
        assertEquals("Bölüm 11: Kahvaltı tartışması", player.song())
        ShadowChoreographer.setPaused(false)
        player.binding.acMediaPlayerBtnPlayPauseStop.performClick() // paused, so the episode stays while the rest is done
        assertTrue(AppDriver.runUntil { PlayerScreens.state() == PlaybackStateCompat.STATE_PAUSED })
        assertEquals(R.drawable.ic_player_play_button, drawable(player.binding.acMediaPlayerBtnPlayPauseStop))

        player.binding.acMediaPlayerBtnFavourites.performClick()
        assertTrue(AppDriver.runUntil { "Added to your favourites." in shown() })
        assertEquals(R.drawable.ic_remove_from_favourites, drawable(player.binding.acMediaPlayerBtnFavourites))
        dialog().dismiss()
        player.binding.acMediaPlayerBtnLike.performClick()
        assertTrue(AppDriver.runUntil { drawable(player.binding.acMediaPlayerBtnLike) == R.drawable.ic_player_like_green })

        player.binding.acMediaPlayerBtnMore.performClick()
        Screens.sheet().findViewById<View>(R.id.more_button_playlist_bottom_sheet_info).performClick()
        assertTrue(AppDriver.runUntil { infoPage()?.contains("<div>Kahvaltı tartışması üzerine keyifli bir bölüm.</div>") == true })
        dialog().dismiss()

        player.binding.acMediaPlayerBtnMore.performClick()
        Screens.sheet().findViewById<View>(R.id.more_button_playlist_bottom_sheet_add_to_playlist).performClick()
        AppDriver.runUntil(500) { false }
        val pick = AppDriver.follow<OpenCustomFragmentOnActivity>(player) as OpenCustomFragmentOnActivity
        val router = pick.supportFragmentManager.findFragmentByTag("OpenCustomFragmentOnActivity") as RouterController
        var list: RecyclerView? = null
        assertTrue(AppDriver.runUntil { list = router.childFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.fr_category_and_list_rv); list?.adapter?.itemCount ?: 0 > 1 })
        ChannelScreens.tap(ChannelScreens.row(list!!, "Gizli Liste"))
        assertTrue(AppDriver.runUntil { pick.isFinishing })

        val token = ChannelScreens.post(api.baseUrl(), "v3/User/login", "mmb_email" to "demo@example.com", "mmb_password" to "demo1234")
            .getJSONObject("data").getString("token")
        val items = ChannelScreens.post(api.baseUrl(), "v3/Route/get?url=/playlists/view/2", "token" to token).getJSONObject("data").getJSONArray("list")
        assertTrue((0 until items.length()).any { items.getJSONObject(it).getInt("ID") == 1002 })
    }

    /** A hybrid channel switches to its video. */
    @Test
    fun aHybridChannelSwitchesToItsVideo() {
        PlayerScreens.open()
        PlayerScreens.playRadio("DANS RADYO")
        assertTrue(PlayerScreens.playing())
        val player = openPlayer()
        assertTrue(player.title().startsWith("Dans Radyo"))
        player.binding.acMediaPlayerBtnHybridChannel.performClick()
        val video = shadowOf(player).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals(api.baseUrl() + "media/video/4.wav", video.getBundleExtra("bundle")!!.getString("mediaUrl"))
    }
}
