/*
 * Walks the podcast list reached from the drawer through ContentDriver. The toolbar search filters
 * rows by name, and the sort dialog reorders them. The chosen order must return after leaving for
 * another drawer page and coming back. A row's more sheet then opens an info dialog and a share
 * dialog whose copy-link button fills the clipboard. Tapping the row's name opens its episode
 * page. Each dialog is taken from dialogAfter or dialogFrom, which wait for the newest dialog to
 * change.
 */
package com.dordavex.power.ui.audiocast

import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.widget.SearchView
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.dialogAfter
import com.dordavex.power.ui.ContentDriver.dialogFrom
import com.dordavex.power.ui.ContentDriver.drawer
import com.dordavex.power.ui.ContentDriver.main
import com.dordavex.power.ui.ContentDriver.row
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.Screens.tap
import com.dordavex.power.ui.ContentDriver.text
import com.dordavex.power.ui.ContentDriver.texts
import com.dordavex.power.ui.ContentDriver.view
import com.dordavex.power.ui.audiocast.list.AudioCastListFragment
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AudioCastListTest {
    /**
     * Id of the name text in each row; texts(name) reads it from every bound row, top to bottom.
     */
    private val name = R.id.item_row_audiocast_list_name

    /** Podcasts from the drawer: search, sort kept and re-applied on the next visit, info and share, a row opens its episodes. */
    @Test
    fun podcastListSearchSortShareAndOpen() {
        val api = AppDriver.startApi()
        try {
            start()
            drawer("Podcastler")
            await<AudioCastListFragment>()
            // The order of the bound rows before any search or sort.
            assertEquals(listOf("Sabah Şekeri", "Bilim Molası", "Film Gecesi", "Teknoloji Saati"), texts(name))
            val search = main.binding.toolbar.menu.findItem(R.id.action_search)
            search.expandActionView()
            (search.actionView as SearchView).setQuery("film", false)
            // The lower-case query still keeps the row whose name starts with "Film", so matching
            // ignores case.
            assertTrue(AppDriver.runUntil { texts(name) == listOf("Film Gecesi") })
            search.collapseActionView()
            val sort = dialogFrom { main.binding.toolbar.menu.performIdentifierAction(R.id.action_filter, 0) }
            // The sort options are found by view tag, and tag 2 picks the most-popular order.
            sort.window!!.decorView.findViewWithTag<android.view.View>(2).performClick() // Most popular
            val popular = listOf("Sabah Şekeri", "Film Gecesi", "Bilim Molası", "Teknoloji Saati")
            assertTrue(AppDriver.runUntil { texts(name) == popular })
            // Leaving for another drawer page and coming back checks that the sort choice is kept
            // and applied again.
            drawer("DJ Setleri")
            await<AudioCastListFragment>()
            drawer("Podcastler")
            assertTrue(AppDriver.runUntil { texts(name) == popular })
            // Under the popular order, row 1 is the podcast whose title the info dialog then
            // shows.
            val more = dialogAfter(row(1).findViewById(R.id.item_row_audiocast_list_btn_more))
            val info = dialogAfter(more.view(R.id.more_button_playlist_bottom_sheet_info))
            assertEquals("Film Gecesi", info.text(R.id.bottom_sheet_dialog_audio_info_txt_title))
            info.dismiss()
            // A fresh more sheet is opened for the share action, and its share item opens a second
            // dialog.
            val share = dialogAfter(dialogAfter(row(1).findViewById(R.id.item_row_audiocast_list_btn_more))
                .view(R.id.more_button_playlist_bottom_sheet_share))
            share.view(R.id.btn_share_component_copy_link).performClick()
            val clip = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied link is the clipboard's first item.
            assertEquals("https://www.radio-app.example/podcast/film-gecesi", clip.primaryClip!!.getItemAt(0).text.toString())
            // tap clicks the nearest clickable ancestor of the name text, as a finger on the row
            // would.
            tap(row(1), "Film Gecesi")
            await<AudioCastViewFragment>()
            // The episode page's header names the podcast that was tapped.
            assertEquals("Film Gecesi", texts(R.id.item_row_audiocast_view_header_owner_name).single())
        } finally {
            api.stop()
        }
    }
}
