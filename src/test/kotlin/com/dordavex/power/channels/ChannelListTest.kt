package com.dordavex.power.channels

import android.view.View
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.idle
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.rows
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.PLAYLIST_CURRENT_ITEM_KEY
import com.dordavex.power.services.media.PLAYLIST_QUEUE_LIST_KEY
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.utils.eventBus
import org.greenrobot.eventbus.Subscribe
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.channels.list.ChannelListFragment
import com.dordavex.power.ui.players.videoplayer.VideoPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The stand-in's clock for these tests: a whole quarter hour, when Club Atlas and Cafe Mavi are on air. */
const val T0 = 1_800_000_000_000L

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChannelListTest {
    private val api = AppDriver.startApi().clock(T0)
    @After fun stop() = api.stop()

    /** The song the stand-in plays on Hit Radyo now. */
    private fun hitRadyoSong() = ChannelScreens.post(api.baseUrl(), "v3/Route/get?url=/kanallar/radyolar").getJSONObject("data")
        .getJSONArray("list").getJSONObject(0).getJSONArray("timeline").getJSONObject(0).getString("songTitle")

    /** Drawer "Radyolar": the channels with their songs; the list polls its URL when a song ends; a tap plays the list from that channel. */
    @Test
    fun radiosShowTheirSongsRefreshAndATapPlaysTheListFromThatChannel() {
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "Radyolar")
        val rv = list(await<ChannelListFragment>(main))
        assertEquals(listOf("HIT RADYO", "TÜRKÇE POP", "ROMANTIK", "DANS RADYO", "ALTERNATIF", "SAKIN"), rows(rv).map { it[0] })
        // No row plays yet (no sound icon): each row's name, song and artist still take room beside the LIVE badge.
        for (name in rows(rv).map { it[0] }) for (id in listOf(R.id.item_row_channel_radio_title, R.id.item_row_channel_song_title, R.id.item_row_channel_artist_title))
            assertTrue(name, row(rv, name).findViewById<View>(id).width > 0)
        val first = hitRadyoSong()
        assertEquals(first, rows(rv)[0][1])

        api.clock(T0 + 600_000)
        idle(600)
        assertNotEquals(first, hitRadyoSong())
        assertTrue(AppDriver.runUntil { rows(rv)[0][1] == hitRadyoSong() })

        // The tap hands the player the list, from the tapped channel on. (Playing itself is the playback issue's:
        // Robolectric's audio output takes a channel's media at once, and ExoPlayer then fails on the main looper.)
        eventBus.register(this)
        try {
            tap(row(rv, "TÜRKÇE POP"))
        } finally {
            eventBus.unregister(this)
            postMediaActionState(MediaActions.STOP, context = main)
        }
        val handed = toPlayer.single()
        assertEquals(listOf(1, 2, 3, 4, 5, 6), (handed[PLAYLIST_QUEUE_LIST_KEY] as List<*>).map { (it as PlaylistItem).id })
        assertEquals(2, (handed[PLAYLIST_CURRENT_ITEM_KEY] as PlaylistItem).id)
    }

    private val toPlayer = ArrayList<HashMap<String, Any>>()
    @Subscribe fun onPlaylist(m: HashMap<String, Any>) { if (m.containsKey(PLAYLIST_QUEUE_LIST_KEY)) toPlayer.add(m) }

    /** Drawer "Kulüpler": the monitoring poll marks the clubs on air and puts them first. */
    @Test
    fun theMonitoringPollPutsTheClubsOnAirFirst() {
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "Kulüpler")
        val rv = list(await<ChannelListFragment>(main))
        fun clubs() = rows(rv, false).map { it[0] to ("LIVE" in it && row(rv, it[0]).findViewById<View>(R.id.item_row_channel_live_icon).isShown) }
        assertTrue(AppDriver.runUntil { clubs() == listOf("CLUB ATLAS" to true, "CAFE MAVI" to true, "BAR LUMEN" to false) })

        api.clock(T0 + 600_000)
        idle(60)
        assertTrue(AppDriver.runUntil { clubs() == listOf("CAFE MAVI" to true, "BAR LUMEN" to true, "CLUB ATLAS" to false) })
    }

    /** Drawer "TV": a video channel (itemType 2) opens the video player with its stream. */
    @Test
    fun aVideoChannelOpensTheVideoPlayer() {
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "TV")
        val rv = list(await<ChannelListFragment>(main))
        tap(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        val player = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == VideoPlayerActivity::class.java.name }
        assertEquals(api.baseUrl() + "media/channel/10.wav?q=0", player.getBundleExtra("bundle")!!.getString("mediaUrl"))
    }
}
