/*
 * Follows a logged-in user through a podcast's episode page. An episode listed on the home page
 * opens its podcast and starts playing. Scrolling loads a second page, and a row from that page
 * plays. That row then goes through adding, removing and re-adding a favourite before it is sent
 * to the playlist page. Playback is checked with atFirstPlay, which reads playingID at the first
 * PLAY event. Every dialog step uses dialogAfter, so each assertion reads the dialog that the tap
 * just opened.
 */
package com.dordavex.power.ui.audiocast

import com.dordavex.power.R
import com.dordavex.power.services.media.playingID
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.atFirstPlay
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.dialogAfter
import com.dordavex.power.ui.ContentDriver.list
import com.dordavex.power.ui.ContentDriver.row
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.ContentDriver.tapInList
import com.dordavex.power.ui.ContentDriver.text
import com.dordavex.power.ui.ContentDriver.texts
import com.dordavex.power.ui.ContentDriver.view
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import com.dordavex.power.ui.playlist.list.PlaylistFragment
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AudioCastViewTest {
    /**
     * Ids of the favourite label in the more sheet and of the message in the dialog with an icon.
     */
    private val favText = R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt
    private val iconText = R.id.custom_dialog_view_with_icon_txt_message

    /**
     * Opens the more sheet of row pos, scrolled into view, and returns that sheet.
     */
    private fun more(pos: Int) = dialogAfter(row(pos).findViewById(R.id.item_row_audiocast_view_btn_more))

    /** A new episode on the home page opens its podcast and plays; page 2 loads; its row plays, is favourited and un-favourited, and goes to the playlists. */
    @Test
    fun episodesAutoPlayPlayFavouriteAndAddToPlaylist() {
        val api = AppDriver.startApi()
        try {
            start(login = true)
            // The tap and the wait for the episode page both run inside atFirstPlay's action, and
            // the ID read at the first PLAY must be 1001.
            assertEquals(1001, atFirstPlay({ tapInList("Bölüm 12: Pazartesi sendromu"); await<AudioCastViewFragment>() }) { playingID })
            assertEquals(listOf("Sabah Şekeri", "12 podcasts"), texts(R.id.item_row_audiocast_view_header_owner_name) + texts(R.id.item_row_audiocast_view_header_txt_set_count))
            // Scrolling far past the end loads the next page, which brings the adapter to 13
            // items.
            list().scrollBy(0, 100000)
            assertTrue(AppDriver.runUntil { list().adapter!!.itemCount == 13 })
            val lastRow = row(12) // from page 2, so not in the playing queue
            // Row 12 came from page 2 and still plays, as ID 1012.
            assertEquals(1012, atFirstPlay({ lastRow.performClick() }) { playingID })
            val add = more(12)
            assertEquals("Add to favourites", add.text(favText))
            // Adding shows a message dialog, whose text is read as soon as dialogAfter returns it.
            assertEquals("Added to your favourites.", dialogAfter(add.view(R.id.more_button_playlist_bottom_sheet_add_to_fav)).text(iconText))
            val remove = more(12)
            assertEquals("Remove from favourites", remove.text(favText))
            // Removing first asks for confirmation, and its positive button then shows the removal
            // message.
            val confirm = dialogAfter(remove.view(R.id.more_button_playlist_bottom_sheet_add_to_fav))
            assertEquals("Removed from your favourites.", dialogAfter(confirm.getActionButton(WhichButton.POSITIVE)).text(iconText))
            val again = more(12)
            // The label reads "Add" again, so each new sheet reflects the current favourite state.
            assertEquals("Add to favourites", again.text(favText))
            again.view(R.id.more_button_playlist_bottom_sheet_add_to_playlist).performClick()
            // "Add to playlist" leads to the playlist page. await fails unless that page appears
            // with its first row bound.
            await<PlaylistFragment>()
        } finally {
            // Stopped in finally, so a failed step still shuts the API down.
            api.stop()
        }
    }
}
