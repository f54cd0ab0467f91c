/*
 * Drives the agenda tab end to end against the API from AppDriver.startApi. A grid tile opens an
 * event list, and tapping an event row starts an activity whose WebView loads the event's URL. The
 * row's "more" sheet then starts a share whose text holds that same URL. Screens supplies the tab
 * switch, the layout pass, row lookup by text and the sheet. The API is stopped in finally, so a
 * failed assertion still releases it.
 */
package com.dordavex.power.ui.agenda

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.first
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AgendaTest {

    /** Agenda tab -> grid tile "Konserler" -> events -> an event's web page; its "more" sheet shares it. */
    @Test
    fun eventOpensItsWebPageAndIsShared() {
        val api = AppDriver.startApi()
        try {
            val main = Screens.openMain()
            Screens.tab(main, R.id.menu_agenda)
            // Rows bind only after a measure and layout pass, so the grid is laid out before its
            // tiles are looked up by text.
            Screens.layout(main)
            // await returns null when the page never appears, and the !! turns that into a failure
            // here rather than later.
            val tiles = Screens.await<GenericCategoryBoxFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)
            Screens.row(tiles, "Konserler").findViewById<View>(R.id.item_row_grid_iv).performClick()
            val list = Screens.await<AgendaListFragment>(main)!!
            Screens.layout(main)
            val rv = list.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)
            // This one URL is checked twice: as the WebView's last loaded URL and inside the
            // shared text.
            val url = "https://www.radio-app.example/etkinlik/7001"

            Screens.tap(rv, "Luna Vega Akustik")
            // follow returns the activity that main started next, which here is the event's web
            // page.
            val page = AppDriver.follow<android.app.Activity>(main)!!
            assertEquals(url, shadowOf(page.window.decorView.first<WebView>()!!).lastLoadedUrl)

            // Screens.row searches only the currently attached children of rv, so the event row
            // must still be bound after the web page was opened.
            Screens.row(rv, "Luna Vega Akustik").findViewById<View>(R.id.item_row_agenda_list_btn_more).performClick()
            Screens.tap(Screens.sheet(), main.getString(R.string.txt_share))
            // The share start is polled with peek so the check waits for it, then consumed with
            // nextStartedActivity.
            assertTrue(AppDriver.runUntil { shadowOf(main).peekNextStartedActivity() != null })
            // The share goes out as a chooser, and the intent it wraps is read from its
            // EXTRA_INTENT extra.
            val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(url))
        } finally {
            api.stop()
        }
    }
}
