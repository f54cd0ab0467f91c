/*
 * Opens the weekly chart from the drawer with ContentDriver's helpers, checks the rank icons of
 * several rows, then plays the first row and pauses it with its button. The test starts its own
 * ApiServer and stops it in finally, so a failing assertion still stops it.
 */
package com.dordavex.power.ui.chart

import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.widget.ImageView
import com.dordavex.power.R
import com.dordavex.power.services.media.playingID
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.atFirstPlay
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.layout
import com.dordavex.power.ui.ContentDriver.list
import com.dordavex.power.ui.ContentDriver.drawableOf
import com.dordavex.power.ui.ContentDriver.drawer
import com.dordavex.power.ui.ContentDriver.playbackState
import com.dordavex.power.ui.ContentDriver.row
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.ContentDriver.tapInList
import com.dordavex.power.ui.chart.view.ChartViewFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChartTest {
    /**
     * This gives the drawable resource shown by the ImageView with the given id in the list row at
     * position pos.
     */
    private fun icon(pos: Int, id: Int) = drawableOf(row(pos).findViewById<ImageView>(id))

    /** A chart from the drawer: rank arrows from the previous ranks, a row's button plays it and then pauses it. */
    @Test
    fun chartShowsRankArrowsAndPlaysAndPausesARow() {
        val api = AppDriver.startApi()
        try {
            start()
            drawer("Listeler")
            await<GenericCategoryFragment>()
            tapInList("Haftanın Top 20")
            await<ChartViewFragment>()
            val rank = R.id.row_chart_item_iv_rank
            // Rows 0, 1, 4 and 7 are expected to show the up, down, new and stable arrows in that
            // order.
            assertEquals(listOf(R.drawable.chart_icon_up, R.drawable.chart_icon_down, R.drawable.chart_icon_new, R.drawable.chart_icon_stable),
                listOf(icon(0, rank), icon(1, rank), icon(4, rank), icon(7, rank)))
            val button = row(0).findViewById<ImageView>(R.id.row_chart_btn_play_pause)
            // atFirstPlay is given the click and a block. The block lays out the list, reads the
            // playing id and the row button's icon, then taps the button again, and its pair is
            // what comes back as shown.
            val shown = atFirstPlay({ button.performClick() }) {
                layout() // the row as the user sees it while it plays, and a tap on its button
                val b = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.row_chart_btn_play_pause)
                (playingID to drawableOf(b)).also { b.performClick() }
            }
            // Item 103 is playing and its row button shows the pause icon.
            assertEquals(103 to R.drawable.ic_pause, shown)
            // The second tap has to bring the playback state to STATE_PAUSED.
            assertTrue(AppDriver.runUntil { playbackState() == STATE_PAUSED })
        } finally {
            api.stop()
        }
    }
}
