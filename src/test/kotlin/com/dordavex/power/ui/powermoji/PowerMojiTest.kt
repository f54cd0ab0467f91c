/*
 * Drives the Moji tab end to end against the stub API: it opens a category tile, plays and stops
 * one clip, adds it to favourites and shares it. The States subscriber listens on the event bus
 * for player state maps. It clicks the play button again as soon as PLAY arrives, so the clip is
 * stopped from inside the playback callback. The sheet helper opens a row's "more" bottom sheet,
 * which the favourite and share steps both use. The API server is started first and stopped in
 * finally, so a failed assertion still frees it.
 */
package com.dordavex.power.ui.powermoji

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.playingID
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import com.dordavex.power.ui.powermoji.list.PowerMojiListFragment
import com.dordavex.power.utils.eventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PowerMojiTest {

    /** The player states the media service reports to the screens. */
    class States(val onPlay: () -> Unit) {
        /**
         * Every player state seen, in arrival order; the test only checks that PAUSE is among
         * them.
         */
        val seen = ArrayList<Any?>()
        /**
         * Stays -1 unless a PLAY message arrives, so the 8001 check fails if playback never
         * started.
         */
        var playing = -1
        @Subscribe fun on(m: HashMap<String, Any?>) {
            // Bus messages without a player state key are ignored by the early return.
            val state = m["playerStateKey"] ?: return
            seen.add(state)
            // playingID is read at PLAY time because after stopping it is expected back at -1.
            if (state == MediaUIActions.PLAY) { playing = playingID; onPlay() }
        }
    }

    /**
     * Returns whatever sheet Screens.sheet() finds after the "more" tap; the share step later
     * reuses the sheet opened by the favourite check.
     */
    private fun sheet(rv: RecyclerView, name: String): View {
        Screens.row(rv, name).findViewById<View>(R.id.item_row_powermoji_btn_more).performClick()
        return Screens.sheet()
    }

    /** Moji tab -> grid tile "Komik" -> clips: play and stop one, add it to favourites, share it as a file. */
    @Test
    fun clipPlaysIsFavouritedAndShared() {
        val api = AppDriver.startApi()
        try {
            val main: MainActivity = Screens.openMain("elif@example.com")
            Screens.tab(main, R.id.menu_powermoji)
            Screens.layout(main)
            val tiles = Screens.await<GenericCategoryBoxFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)
            Screens.row(tiles, "Komik").findViewById<View>(R.id.item_row_grid_iv).performClick()
            val list = Screens.await<PowerMojiListFragment>(main)!!
            Screens.layout(main)
            val rv = list.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)

            // while it plays, the same button stops it
            val button = Screens.row(rv, "Kahkaha").findViewById<View>(R.id.item_row_powermoji_btn_play_pause)
            // Registered before the first click so the PLAY message is not missed; the callback
            // then clicks the same button a second time.
            val states = States { button.performClick() }.also { eventBus.register(it) }
            button.performClick()
            assertTrue(AppDriver.runUntil { MediaUIActions.PAUSE in states.seen })
            assertEquals(8001, states.playing)
            assertEquals(-1, playingID)
            // Unregistered so later player events cannot trigger another click.
            eventBus.unregister(states)

            Screens.tap(sheet(rv, "Kahkaha"), main.getString(R.string.txt_add_to_fav))
            // the server's answer shows in the icon dialog; the row now offers removal
            assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.findViewById<TextView>(R.id.custom_dialog_view_with_icon_txt_message)?.text?.isNotEmpty() == true })
            AppDriver.latestDialog()!!.dismiss()
            assertTrue(Screens.find(sheet(rv, "Kahkaha"), main.getString(R.string.txt_delete_to_fav)) != null)

            // Taps share in the sheet still open from the previous line's check.
            Screens.tap(Screens.sheet(), main.getString(R.string.txt_share))
            // the chooser opens once the clip is downloaded; activities started earlier are in the same list
            assertTrue(AppDriver.runUntil { shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_CHOOSER })
            // Consumes the chooser entry; the share intent it wraps is read from EXTRA_INTENT.
            val share = shadowOf(main).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            val clip = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            // what the receiving app reads through the app's FileProvider: the downloaded clip
            assertEquals("com.dordavex.power.provider", clip.authority)
            // Reads the first four bytes of the shared stream and expects them to spell RIFF, so
            // the served content is the downloaded file.
            assertEquals("RIFF", main.contentResolver.openInputStream(clip)!!.use { String(it.readNBytes(4)) })
        } finally {
            api.stop()
        }
    }
}
