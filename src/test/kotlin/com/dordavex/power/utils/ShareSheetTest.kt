/*
 * Starts SplashActivity, waits for it to finish and builds MainActivity from the intent it
 * started. It opens the fourth navigation entry, taps the first row, then taps the share button in
 * the header row of the next page. The test checks that the sheet's system-share button starts an
 * ACTION_CHOOSER wrapping an ACTION_SEND whose text is a link to the app's site.
 */
package com.dordavex.power.utils

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The share sheet, opened from a podcast's page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareSheetTest {
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()

    /** The row at [pos] of the list on the page the navigator shows (waiting for the page and the row). */
    private fun row(main: MainActivity, pos: Int, notOn: Any? = null): View {
        var row: View? = null
        assertTrue(AppDriver.runUntil {
            val page = main.multipleStackNavigator.currentFragment
            // findViewHolderForAdapterPosition returns null until the row is laid out, and notOn
            // rejects the page that was current before a click, so the loop keeps polling until
            // the new page shows its row.
            row = page?.takeIf { it !== notOn }?.view?.findViewById<RecyclerView>(R.id.fr_category_and_list_rv)
                ?.findViewHolderForAdapterPosition(pos)?.itemView
            row != null
        })
        return row!!
    }

    @Test
    fun systemShareStartsAChooserWithTheLink() {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The !! fails the test at once if the navigation row at position 3 is not laid out yet.
        main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val podcast = row(main, 0)
        // The current page is captured before the click so that row() can wait for a different
        // fragment to become current.
        val podcasts = main.multipleStackNavigator.currentFragment
        podcast.performClick()
        val header = row(main, 0, notOn = podcasts)
        header.findViewById<View>(R.id.item_row_audiocast_view_header_btn_share).performClick()

        // Cleared before the sheet opens, so the chooser is the only activity the polling below
        // can find.
        shadowOf(main).clearNextStartedActivities()
        val sheet = AppDriver.latestDialog() as MaterialDialog
        // The condition is never true, so this only runs the looper for 1000 ms.
        AppDriver.runUntil(1000) { false } // the sheet slides up before the user taps it
        sheet.findViewById<View>(R.id.btn_share_component_with_system_default).performClick()
        assertTrue(AppDriver.runUntil { shadowOf(main).peekNextStartedActivity() != null })
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://www.radio-app.example/"))
    }
}
