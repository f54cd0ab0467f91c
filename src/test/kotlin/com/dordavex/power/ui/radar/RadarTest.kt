/*
 * Walks the radar flow through the stub API with ContentDriver helpers. A logged-in user adds a
 * podcast owner from its page header and sees it in the radar list. Another owner is removed by
 * swipe after a confirm dialog, then the first one is removed from its page. toggleRadar taps the
 * header button and returns the dialog text, and radarIcon reads the button's drawable; both look
 * at row 0, the page header. The list assertions wait with runUntil because each change reloads
 * the list asynchronously.
 */
package com.dordavex.power.ui.radar

import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.dialogAfter
import com.dordavex.power.ui.ContentDriver.dialogFrom
import com.dordavex.power.ui.ContentDriver.drawableOf
import com.dordavex.power.ui.ContentDriver.drawer
import com.dordavex.power.ui.ContentDriver.list
import com.dordavex.power.ui.ContentDriver.main
import com.dordavex.power.ui.ContentDriver.row
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.ContentDriver.tapInList
import com.dordavex.power.ui.ContentDriver.text
import com.dordavex.power.ui.ContentDriver.texts
import com.dordavex.power.ui.audiocast.list.AudioCastListFragment
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RadarTest {
    /**
     * Id of the title view whose texts give the list order.
     */
    private val name = R.id.row_vertical_item_tv_name

    /** The header's radar button, tapped; returns the message the app shows. */
    private fun toggleRadar(): String =
        dialogAfter(row(0).findViewById(R.id.item_row_audiocast_view_header_btn_add_radar)).text(R.id.custom_dialog_view_with_icon_txt_message)

    /**
     * Returns a drawable resource id, compared with R.drawable values.
     */
    private fun radarIcon() = drawableOf(row(0).findViewById<ImageView>(R.id.item_row_audiocast_view_header_btn_add_radar))

    /** An owner added from its page shows in "my radar"; a swiped row goes after confirming; removing from the page reloads the list on return. */
    @Test
    fun ownerAddedFromHeaderSwipedAndRemovedFromRadar() {
        val api = AppDriver.startApi()
        try {
            start(login = true)
            drawer("Podcastler")
            await<AudioCastListFragment>()
            tapInList("Film Gecesi")
            await<AudioCastViewFragment>()
            // The tooltip is shown on this first visit and must be hidden on the later visit.
            assertTrue(row(0).findViewById<android.view.View>(R.id.item_row_audiocast_view_header_btn_tooltip).isShown)
            assertEquals("Film Gecesi was added to your radar. You will hear about new episodes.", toggleRadar())
            assertEquals(R.drawable.ic_radar_selected, radarIcon())
            drawer("Radarım")
            await<RadarListFragment>()
            assertEquals(listOf("Film Gecesi", "DJ Nova", "Sabah Şekeri"), texts(name))
            // ItemTouchHelper keeps its callback private, so it is read by reflection to invoke
            // the swipe directly without a touch gesture.
            val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            // ItemTouchHelper attaches itself as an item decoration; the last one is taken if
            // several are attached.
            val helper = (0 until list().itemDecorationCount).map { list().getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().last()
            // Row 1 is DJ Nova in the list checked above; the swipe only asks for confirmation,
            // and nothing is removed yet.
            val confirm = dialogFrom { (swipe.get(helper) as ItemTouchHelper.Callback).onSwiped(list().getChildViewHolder(row(1)), ItemTouchHelper.LEFT) }
            assertEquals("Remove DJ Nova from your radar?", confirm.text(R.id.md_text_message))
            confirm.getActionButton(WhichButton.POSITIVE).performClick()
            assertTrue(AppDriver.runUntil { texts(name) == listOf("Film Gecesi", "Sabah Şekeri") })
            tapInList("Film Gecesi")
            await<AudioCastViewFragment>()
            assertFalse(row(0).findViewById<android.view.View>(R.id.item_row_audiocast_view_header_btn_tooltip).isShown)
            assertEquals("Film Gecesi was removed from your radar.", toggleRadar())
            // Back on the radar list, it must reload and drop Film Gecesi.
            main.onBackPressed()
            assertTrue(AppDriver.runUntil { texts(name) == listOf("Sabah Şekeri") })
        } finally {
            api.stop()
        }
    }
}
