/*
 * Drives a logged-in member through reordering the radio list. The first menu item turns on sort
 * mode. drag() feeds touch events to the RecyclerView through a row's drag handle, and a second
 * press of the same menu item asks whether to save. While the confirm dialog is answered, the test
 * listens on the event bus for EBChannelReOrder. It then reopens the page from the drawer to check
 * that the new order comes back. The API server runs on the fixed clock T0 and is stopped after
 * the test.
 */
package com.dordavex.power.channels

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.layout
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.rows
import com.dordavex.power.eventbus.EBChannelReOrder
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.channels.list.ChannelListFragment
import com.dordavex.power.utils.eventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChannelSortTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, set to T0
     * before any activity asks it for data.
     */
    private val api = AppDriver.startApi().clock(T0)
    @After fun stop() = api.stop()

    /** What the player is told: the channel IDs of each EBChannelReOrder. */
    private val toPlayer = ArrayList<List<Int?>>()
    /**
     * Keeps the IDs in the order sent; a null ID stays in the list, so the assertion also sees a
     * channel without one.
     */
    @Subscribe fun onReOrder(e: EBChannelReOrder) { toPlayer.add(e.list.map { it.id }) }

    /** Drags row [from] by its handle down over [rowsDown] rows, as a finger would. */
    private fun drag(main: MainActivity, rv: RecyclerView, from: Int, rowsDown: Int) {
        // Row [from] must be bound on screen; otherwise findViewHolderForAdapterPosition returns
        // null and the !! throws.
        val handle = rv.findViewHolderForAdapterPosition(from)!!.itemView.findViewById<View>(R.id.item_row_channel_btn_drag_handle)
        // The handle's bounds are turned into RecyclerView coordinates because the touch events go
        // to the list, not to the handle.
        val r = Rect().also { handle.getDrawingRect(it); rv.offsetDescendantRectToMyCoords(handle, it) }
        // Each move is a tenth of the first child's height, so ten moves cross one row; this holds
        // only while rows are of equal height.
        val x = r.exactCenterX(); var y = r.exactCenterY(); val step = rv.getChildAt(0).height / 10f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // rowsDown * 10 + 5 moves carry the finger half a row past the target; for rowsDown = 2
        // that is 25 steps, two and a half rows.
        for (i in 1..rowsDown * 10 + 5) {
            y += step
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0))
            // Between moves the looper runs briefly and the window is laid out again, so the drag
            // can react and rows shifted under the finger are bound before the next event.
            AppDriver.runUntil(50) { false }
            layout(main)
        }
        // Lifting the finger at its last position ends the drag; the pause after it lets the drop
        // settle before the rows are read.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.runUntil(500) { false }
    }

    /** Logged in: sort shows the handles, a drag moves Hit Radyo down two rows, "save?" stores it and tells the player; the list comes back so. */
    @Test
    fun aMemberDragsAChannelSavesTheOrderAndTheNextLoadKeepsIt() {
        AppDriver.prepareDevice()
        ChannelScreens.logIn("demo@example.com")
        val main = ChannelScreens.openMain().get()
        drawer(main, "Radyolar")
        val page = await<ChannelListFragment>(main)
        val rv = list(page)
        // Menu item 0 toggles sort mode: this press shows the drag handles, and the later press
        // asks whether to save.
        shadowOf(main).clickMenuItem(0)
        layout(main)
        assertTrue(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_row_channel_btn_drag_handle).isShown)
        drag(main, rv, 0, 2)
        val moved = listOf("TÜRKÇE POP", "ROMANTIK", "HIT RADYO", "DANS RADYO", "ALTERNATIF", "SAKIN")
        // Hit Radyo, which was first, now sits third, and the two rows that were below it moved up
        // one each.
        assertEquals(moved, rows(rv).map { it[0] })

        // Registered only around the save, so only the order sent on saving is collected; the
        // finally unregisters even when a wait fails.
        eventBus.register(this)
        try {
            shadowOf(main).clickMenuItem(0)
            assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.isShowing == true })
            (AppDriver.latestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            assertTrue(AppDriver.runUntil { toPlayer.isNotEmpty() })
        } finally {
            eventBus.unregister(this)
        }
        // Exactly one message with IDs 2, 3, 1, 4, 5, 6: the channel with ID 1 moved from first to
        // third, matching the names above.
        assertEquals(listOf(listOf(2, 3, 1, 4, 5, 6)), toPlayer)

        drawer(main, "Radyolar")
        // Waits for a new ChannelListFragment instance, not the earlier one, so the rows read next
        // come from a fresh load.
        assertTrue(AppDriver.runUntil { ChannelScreens.page(main).let { it is ChannelListFragment && it !== page && it.view != null } })
        assertEquals(moved, rows(list(await<ChannelListFragment>(main))).map { it[0] })
    }
}
