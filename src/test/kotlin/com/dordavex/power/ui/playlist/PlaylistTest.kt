/*
 * Drives the playlist screens for the demo user against the stub API. The flows are: list, create
 * and swipe-delete playlists; rename and hide one; remove an item and delete a playlist; copy an
 * item into another playlist; play from a row; and toggle an item's favourite. logIn builds the
 * splash, the main screen, the login chooser and the login screen in turn, each from the intent
 * the previous one started, and sets main. Every test therefore calls logIn first. The helpers lay
 * out RecyclerViews by hand, collect TextView texts recursively, and wait for each newly shown
 * MaterialDialog.
 */
package com.dordavex.power.ui.playlist

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PLAYER_STATE_KEY
import com.dordavex.power.services.media.PLAYER_TYPE_KEY
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.playlist.list.PlaylistFragment
import com.dordavex.power.ui.playlist.view.PlaylistViewFragment
import com.dordavex.power.ui.splash.SplashActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlaylistTest {
    private lateinit var api: ApiServer
    private lateinit var main: MainActivity
    /**
     * The dialog returned by the previous dialog() call; dialog() waits for a different one.
     */
    private var lastDialog: Dialog? = null

    @Before fun setUp() { api = AppDriver.startApi(); AppDriver.prepareDevice() }
    @After fun tearDown() { api.stop() }

    /** The README's start, then demo logs in from the toolbar's login icon. */
    private fun logIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        // MainActivity is built from the splash's started intent, so it gets whatever the splash
        // passed on.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        main.binding.acMainIvLoginIcon.performClick()
        next<LoginChooseActivity>().binding.activityLoginChooseBtnLogin.performClick()
        val login = next<LoginActivity>()
        login.binding.activityLoginTxtEditEmail.setText("demo@example.com")
        login.binding.activityLoginTxtEditPassword.setText("demo1234")
        login.binding.activityLoginBtnLogin.performClick()
        // Login counts as done only when the login screen finishes and main's session manager
        // reports a logged-in user.
        assertTrue(AppDriver.runUntil { login.isFinishing && main.sessionManager.isLoggedIn() })
    }

    /**
     * Polls the application's queue of started activities, dropping intents for other classes
     * until one for T appears, then builds and sets up T from it. The inner loop breaks when the
     * queue is empty, so runUntil retries on the next poll; found keeps a match across polls.
     */
    private inline fun <reified T : Activity> next(): T {
        var found: android.content.Intent? = null
        assertTrue(AppDriver.runUntil {
            while (found == null) found = (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break)
                .takeIf { it.component?.className == T::class.java.name }
            found != null
        })
        return Robolectric.buildActivity(T::class.java, found).setup().get()
    }

    /** The page the router shows on top of the navigator's stack, once it is of type T. */
    private inline fun <reified T : Fragment> page(): T {
        var f: T? = null
        assertTrue(AppDriver.runUntil {
            // Pages live as child fragments of the navigator's current fragment. Requiring a view
            // lets callers use requireView on the result.
            f = main.multipleStackNavigator.currentFragment?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()
            f?.view != null
        })
        return f!!
    }

    private fun dialog(): MaterialDialog {
        // Identity against lastDialog keeps a dialog that is still showing from earlier from being
        // returned again; the new one must also be showing.
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog().let { it !== lastDialog && it?.isShowing == true } })
        return (AppDriver.latestDialog() as MaterialDialog).also { lastDialog = it }
    }

    /**
     * Depth-first over the children in their order, so texts come back in layout order; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Measures exactly 1080 px wide and at most 8000 px tall, then lays out at the measured
        // height. Only rows that fit in that height become children, so lists longer than that are
        // read only in part.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun rv(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.fr_category_and_list_rv)

    private fun names(rv: RecyclerView) = rows(rv).flatMap { texts(it) }

    /** The own playlists, opened from the profile's "collection" box. */
    private fun myPlaylists(): PlaylistFragment {
        main.binding.acMainIvLoginIcon.performClick()
        var box: View? = null
        assertTrue(AppDriver.runUntil { box = main.findViewById(R.id.fr_my_profile_btn_collection_box); box?.isShown == true })
        box!!.performClick()
        return page()
    }

    @Test
    fun ownPlaylistsListCreateAndSwipeToDelete() {
        logIn()
        val list = myPlaylists()
        assertTrue(AppDriver.runUntil { names(rv(list)).containsAll(listOf("Sabah Listem", "Gizli Liste")) })

        // create from the toolbar's add entry
        assertTrue(AppDriver.runUntil { list.viewModel.showAddIconOnToolbar })
        shadowOf(main).clickMenuItem(0)
        val create = dialog()
        create.findViewById<EditText>(R.id.md_input_message).setText("Akşam Listem")
        create.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { names(rv(list)).contains("Akşam Listem") })

        // swipe the new one away and confirm
        val helper = (0 until rv(list).itemDecorationCount).map { rv(list).getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        // The callback sits in ItemTouchHelper's private mCallback field and is read by
        // reflection. This lets onSwiped be called directly instead of simulating a drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val row = rows(rv(list)).first { texts(it).contains("Akşam Listem") }
        callback.onSwiped(rv(list).getChildViewHolder(row), ItemTouchHelper.LEFT)
        // The swipe does not delete at once: it shows a confirmation whose positive button does.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { !names(rv(list)).contains("Akşam Listem") })
    }

    /** A playlist of the list, opened by tapping its row. */
    private fun open(list: PlaylistFragment, name: String): PlaylistViewFragment {
        assertTrue(AppDriver.runUntil { names(rv(list)).contains(name) })
        rows(rv(list)).first { texts(it).contains(name) }.performClick()
        return page()
    }

    /** The owner's "more" sheet of an open playlist. */
    private fun ownerSheet(view: PlaylistViewFragment): MaterialDialog {
        assertTrue(AppDriver.runUntil { view.viewModel.showMoreIconOnToolbar })
        shadowOf(main).clickMenuItem(0)
        return dialog()
    }

    @Test
    fun ownerRenamesAndHidesAPlaylistAndTheListShowsItOnReturn() {
        logIn()
        val view = open(myPlaylists(), "Sabah Listem")
        // Row 0 of an open playlist is its header, which shows the playlist's name.
        assertTrue(AppDriver.runUntil { texts(rows(rv(view))[0]).contains("Sabah Listem") })

        ownerSheet(view).findViewById<View>(R.id.more_button_playlist_bottom_sheet_edit).performClick()
        val rename = dialog()
        rename.findViewById<EditText>(R.id.md_input_message).setText("Pazar Listem")
        rename.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { texts(rows(rv(view))[0]).contains("Pazar Listem") })
        // A player event rebinds every row; the header still shows the new name.
        EventBus.getDefault().post(hashMapOf<String, Any>(PLAYER_STATE_KEY to MediaUIActions.PAUSE, PLAYER_TYPE_KEY to PlayerType.Audiocast))
        // A condition that is never true just lets 300 ms of queued work run, including the
        // rebind; the result is ignored.
        AppDriver.runUntil(300) { false }
        assertTrue(texts(rows(rv(view))[0]).contains("Pazar Listem"))

        ownerSheet(view).findViewById<View>(R.id.more_button_playlist_bottom_sheet_make_public_private_to_playlist).performClick()
        // The sheet entry toggles visibility; false means the playlist is now private.
        assertTrue(AppDriver.runUntil { !view.viewModel.getPlaylistVisibility() })

        main.onBackPressed()
        val list = page<PlaylistFragment>()
        // Back on the list, the wait holds until the renamed playlist's row is bound with its more
        // button visible.
        assertTrue(AppDriver.runUntil {
            rows(rv(list)).firstOrNull { texts(it).contains("Pazar Listem") }
                ?.findViewById<View>(R.id.item_row_playlist_list_btn_more)?.visibility == View.VISIBLE
        })
    }

    @Test
    fun ownerRemovesAnItemThenDeletesThePlaylist() {
        logIn()
        val view = open(myPlaylists(), "Gizli Liste")
        // Three rows here: the header at 0 and items after it, so index 1 is the first item, and
        // removing it leaves 2.
        assertTrue(AppDriver.runUntil { rows(rv(view)).size == 3 })
        val item = rows(rv(view))[1]
        val itemName = texts(item).first()
        item.findViewById<View>(R.id.item_row_audiocast_view_btn_more).performClick()
        dialog().findViewById<View>(R.id.more_button_playlist_bottom_sheet_delete).performClick()
        // Two dialogs in turn: the item's sheet, then the confirmation whose positive button
        // removes it. dialog() returns each new one.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { rows(rv(view)).size == 2 })
        assertFalse(rows(rv(view)).flatMap { texts(it) }.contains(itemName))

        ownerSheet(view).findViewById<View>(R.id.more_button_playlist_bottom_sheet_delete).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Deleting the whole playlist returns to the list, which must still hold the other
        // playlist but not this one.
        val list = page<PlaylistFragment>()
        assertTrue(AppDriver.runUntil { names(rv(list)).contains("Sabah Listem") && !names(rv(list)).contains("Gizli Liste") })
    }

    @Test
    fun anItemOfAPlaylistIsAddedToAnotherByTappingIt() {
        logIn()
        val view = open(myPlaylists(), "Sabah Listem")
        assertTrue(AppDriver.runUntil { rows(rv(view)).size > 1 })
        val item = rows(rv(view))[1]
        val itemName = texts(item).first()
        item.findViewById<View>(R.id.item_row_audiocast_view_btn_more).performClick()
        dialog().findViewById<View>(R.id.more_button_playlist_bottom_sheet_add_to_playlist).performClick()

        val pick = page<PlaylistFragment>()
        assertTrue(AppDriver.runUntil { names(rv(pick)).contains("Gizli Liste") })
        rows(rv(pick)).first { texts(it).contains("Gizli Liste") }.performClick()
        // Picking a target playlist returns to the same open playlist instance, not a new one.
        assertTrue(AppDriver.runUntil { page<PlaylistViewFragment>() === view })

        main.onBackPressed()
        // page() takes PlaylistFragment as its type from open's parameter.
        val other = open(page(), "Gizli Liste")
        assertTrue(AppDriver.runUntil { rows(rv(other)).flatMap { texts(it) }.contains(itemName) })
    }

    @Test
    fun tappingARowPlaysThePlaylistFromThatItem() {
        logIn()
        val view = open(myPlaylists(), "Sabah Listem")
        assertTrue(AppDriver.runUntil { rows(rv(view)).size > 2 })
        val row = rows(rv(view))[2]
        val episode = row.findViewById<TextView>(R.id.item_row_audiocast_view_txt_episode).text.toString()
        row.performClick()
        val player = main.binding.compactMediaPlayer
        // Starting playback can take long, hence the 30 s limit. The episode title may show as
        // either the bar's title or its subtitle.
        assertTrue(AppDriver.runUntil(30000) { listOf(player.compactPlayerTxtTitle.text, player.compactPlayerTxtSubtitle.text).any { it.toString() == episode } })
    }

    /** The favourite entry of a playlist row's "more" sheet. */
    private fun favEntry(view: PlaylistViewFragment, index: Int): View {
        rows(rv(view))[index].findViewById<View>(R.id.item_row_audiocast_view_btn_more).performClick()
        return dialog().findViewById(R.id.more_button_playlist_bottom_sheet_add_to_fav)
    }

    /**
     * The favourite entry's label switches between the add and delete strings, depending on
     * whether the item is already a favourite.
     */
    private fun View.label() = findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt).text.toString()

    @Test
    fun aPlaylistItemIsFavouritedAndUnfavouritedFromItsSheet() {
        logIn()
        val view = open(myPlaylists(), "Sabah Listem")
        assertTrue(AppDriver.runUntil { rows(rv(view)).size > 2 })
        val add = favEntry(view, 2)
        assertTrue(add.label() == main.getString(R.string.txt_add_to_fav))
        add.performClick()
        // dialog() waits for the dialog the add shows, which is then dismissed so the next sheet
        // is a new dialog.
        dialog()
        (AppDriver.latestDialog() as MaterialDialog).dismiss()

        val remove = favEntry(view, 2)
        assertTrue(remove.label() == main.getString(R.string.txt_delete_to_fav))
        remove.performClick()
        // Removal first asks for confirmation, then shows one more dialog, which is dismissed the
        // same way.
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        dialog()
        (AppDriver.latestDialog() as MaterialDialog).dismiss()
        // Reopening the sheet must show the add label again, so the removal took effect.
        assertTrue(favEntry(view, 2).label() == main.getString(R.string.txt_add_to_fav))
    }
}
