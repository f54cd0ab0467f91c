/*
 * Tests two flows for a logged-in user. In the first, an episode is favourited from its page,
 * found in the profile's favourites list and removed there. In the second, an episode is added to
 * a playlist created from its sheet. ContentDriver holds the main activity and the helpers for
 * awaiting pages, reading list rows and catching the dialog a tap shows; setUp starts the API and
 * opens the app logged in, and tearDown stops the API. The private helpers read episode titles
 * from the current list by resource id and reach the own profile through the toolbar icon.
 */
package com.dordavex.power.ui.playlist

import android.view.View
import android.widget.EditText
import android.widget.TextView
import apistub.ApiServer
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.dialogAfter
import com.dordavex.power.ui.ContentDriver.dialogFrom
import com.dordavex.power.ui.ContentDriver.layout
import com.dordavex.power.ui.ContentDriver.list
import com.dordavex.power.ui.ContentDriver.main
import com.dordavex.power.ui.ContentDriver.page
import com.dordavex.power.ui.ContentDriver.row
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.ContentDriver.tapInList
import com.dordavex.power.ui.ContentDriver.view
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import com.dordavex.power.ui.playlist.list.PlaylistFragment
import com.dordavex.power.ui.playlist.view.PlaylistViewFragment
import com.dordavex.power.ui.user.view.UserViewFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FavouritesAndEpisodeToPlaylistTest {
    private lateinit var api: ApiServer
    /**
     * Resource id of the episode title in an audiocast row; names, rowOf and both tests read rows
     * through it.
     */
    private val episode = R.id.item_row_audiocast_view_txt_episode

    @Before fun setUp() { api = AppDriver.startApi(); start(login = true) }
    @After fun tearDown() { api.stop() }

    /** An episode page, opened from the home page. */
    private fun podcast(): AudioCastViewFragment { tapInList("Bölüm 12: Pazartesi sendromu"); return await() }

    /**
     * Opens the "more" sheet of the row at pos by tapping its more button; dialogAfter returns the
     * dialog that tap shows.
     */
    private fun more(pos: Int) = dialogAfter(row(pos).findViewById(R.id.item_row_audiocast_view_btn_more))

    /** The episode names of the current list's rows, each scrolled into view. */
    private fun names(): List<String> = (0 until list().adapter!!.itemCount).mapNotNull { row(it).findViewById<TextView>(episode)?.text?.toString() }

    /**
     * Index of the first row whose title equals name; first throws NoSuchElementException if no
     * row matches.
     */
    private fun rowOf(name: String): Int = (0 until list().adapter!!.itemCount).first { row(it).findViewById<TextView>(episode)?.text == name }

    /** The own profile, from the toolbar's profile icon. */
    private fun profile(): UserViewFragment {
        main.binding.acMainIvLoginIcon.performClick()
        // layout() runs on each poll so the newly shown page gets measured before isShown is read.
        // The wait ends only once the profile page is up with its collection box visible.
        assertTrue(AppDriver.runUntil { layout(); (page() as? UserViewFragment)?.view?.findViewById<View>(R.id.fr_my_profile_btn_collection_box)?.isShown == true })
        return page() as UserViewFragment
    }

    @Test
    fun anEpisodeFavouritedShowsInTheOwnFavouritesAndLeavesItWhenRemovedThere() {
        podcast()
        // The title is read before favouriting, so the same episode can be looked for in the
        // favourites list later.
        val name = row(2).findViewById<TextView>(episode).text.toString()
        dialogAfter(more(2).view(R.id.more_button_playlist_bottom_sheet_add_to_fav))

        profile()
        tapInList("My favourites") // the profile's favourites module, by its title
        await<AudioCastViewFragment>()
        assertTrue(name in names())

        // On a row that is already a favourite, the same sheet entry asks for confirmation; its
        // positive button removes the episode, and the wait then holds until the name leaves the
        // list.
        val confirm = dialogAfter(more(rowOf(name)).view(R.id.more_button_playlist_bottom_sheet_add_to_fav))
        dialogAfter(confirm.getActionButton(WhichButton.POSITIVE))
        assertTrue(AppDriver.runUntil { name !in names() })
    }

    @Test
    fun anEpisodeGoesIntoANewPlaylistCreatedFromItsSheet() {
        val pod = podcast()
        val name = row(2).findViewById<TextView>(episode).text.toString()
        more(2).view(R.id.more_button_playlist_bottom_sheet_add_to_playlist).performClick()
        val pick = await<PlaylistFragment>()
        // clickMenuItem(0) needs the add entry to be in the toolbar menu, which happens only once
        // the view model turns it on.
        assertTrue(AppDriver.runUntil { pick.viewModel.showAddIconOnToolbar })
        val create = dialogFrom { shadowOf(main).clickMenuItem(0) }
        create.findViewById<EditText>(R.id.md_input_message).setText("Akşam Listem")
        create.getActionButton(WhichButton.POSITIVE).performClick()
        // Identity check: after the playlist is created, the app returns to the same episode page
        // instance.
        assertTrue(AppDriver.runUntil { page() === pod })

        profile().requireView().findViewById<View>(R.id.fr_my_profile_btn_collection_box).performClick()
        await<PlaylistFragment>()
        tapInList("Akşam Listem")
        await<PlaylistViewFragment>()
        // The new playlist must hold exactly that one episode.
        assertTrue(AppDriver.runUntil { names() == listOf(name) })
    }
}
