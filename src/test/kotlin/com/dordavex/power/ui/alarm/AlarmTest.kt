package com.dordavex.power.ui.alarm

import android.app.AlarmManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.data.db.entity.AlarmEntity
import java.util.Calendar
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.list.getRecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.databinding.FragmentAlarmAddBinding
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.alarm.add.AlarmAddFragment
import com.dordavex.power.ui.alarm.list.AlarmListFragment
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AlarmTest {

    private fun openMain(): MainActivity {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppDriver.runUntil { splash.isFinishing }
        return AppDriver.follow<MainActivity>(splash) as MainActivity
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    private fun clickDrawer(main: MainActivity, name: String) {
        val rv = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)!!
        layout(rv)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_nav_drawer_item_title).text == name }.performClick()
    }

    private fun dialog(): MaterialDialog {
        AppDriver.runUntil(2000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    /** Taps the rows [items] of the shown list dialog, then its OK button. */
    private fun pickInDialog(vararg items: Int) {
        val d = dialog()
        val rv = d.getRecyclerView()
        layout(rv)
        items.forEach { rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        d.getActionButton(WhichButton.POSITIVE).performClick()
        AppDriver.runUntil(500) { false }
    }

    private fun toolbarAction(main: MainActivity) {
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(0, 0)
        AppDriver.runUntil(1000) { false }
    }

    private fun addAlarm(main: MainActivity, hour: Int, radio: Int, title: String) {
        toolbarAction(main)
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmAddFragment })
        val add = main.multipleStackNavigator.currentFragment as AlarmAddFragment
        val b = add.binding as FragmentAlarmAddBinding
        b.frAlarmAddSelectTimePicker.hour = hour
        b.frAlarmAddSelectTimePicker.minute = 30
        b.frAlarmAddRowChooseRadio.performClick(); pickInDialog(radio)
        b.frAlarmAddRowRepatDays.performClick(); pickInDialog(0, 4)
        b.frAlarmAddRowAlarmTag.performClick()
        dialog().let { it.getInputField().setText(title); it.getActionButton(WhichButton.POSITIVE).performClick() }
        b.frAlarmAddSnoozeSwitch.performClick(); pickInDialog(1)
        toolbarAction(main)
        val saved = dialog()
        assertEquals(main.getString(R.string.txt_alarm_saved_title), saved.view.titleLayout.findViewById<TextView>(R.id.md_text_title).text.toString())
        saved.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmListFragment })
    }

    private val alarms get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms

    private fun alarmData(a: ScheduledAlarm) = shadowOf(a.operation).savedIntent.getBundleExtra("bundle")!!.getParcelable<AlarmEntity>("alarmData")!!

    private fun rows(main: MainActivity): RecyclerView =
        main.multipleStackNavigator.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).also { layout(it) }

    private fun openAlarms(): MainActivity {
        val main = openMain()
        clickDrawer(main, "Alarm")
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmListFragment })
        return main
    }

    @Test
    fun twoAlarmsAreListedOneSwitchedOffOneDeleted() {
        val api = AppDriver.startApi()
        try {
            val main = openAlarms()
            assertTrue(AppDriver.visibleText(main).contains(main.getString(R.string.txt_alarm_not_found)))
            addAlarm(main, 7, 0, "Wake up")
            addAlarm(main, 8, 1, "Gym")
            assertTrue(AppDriver.runUntil { rows(main).childCount == 2 && alarms.size == 2 })
            // Newest first: the Gym alarm leads. Switching it off cancels its AlarmManager entry.
            rows(main).getChildAt(0).findViewById<SwitchCompat>(R.id.item_row_switch_alarm_status).performClick()
            assertTrue(AppDriver.runUntil { alarms.map { alarmData(it).title } == listOf("Wake up") })
            // Swiping the other row away asks first; "yes" removes it from the list, Room and AlarmManager.
            val swipe = rows(main).getItemDecorationAt(0) as ItemTouchHelper
            val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
            callback.onSwiped(rows(main).findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
            dialog().getActionButton(WhichButton.POSITIVE).performClick()
            assertTrue(AppDriver.runUntil { rows(main).childCount == 1 && alarms.isEmpty() })
            // What stays is read back from Room: the Gym alarm, switched off.
            AppDriver.runUntil(1000) { false }
            val row = rows(main).getChildAt(0)
            assertEquals("8:30", row.findViewById<TextView>(R.id.item_row_alarm_time).text.toString())
            assertFalse(row.findViewById<SwitchCompat>(R.id.item_row_switch_alarm_status).isChecked)
        } finally {
            api.stop()
        }
    }

    @Test
    fun addedAlarmIsSavedAndScheduled() {
        val api = AppDriver.startApi()
        try {
            val main = openAlarms()
            addAlarm(main, 7, 1, "Wake up")
            val a = alarms.single()
            val saved = alarmData(a)
            assertTrue(saved.ID > 0)
            assertEquals(listOf("Wake up", "Türkçe Pop", "7:30", "Monday,Friday", 10), listOf(saved.title, saved.channelName, saved.alarmTime, saved.repeatDays, saved.snoozeTime))
            val at = Calendar.getInstance().apply { timeInMillis = a.triggerAtTime }
            assertEquals(listOf(7, 30), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
            assertTrue(a.triggerAtTime > System.currentTimeMillis())
        } finally {
            api.stop()
        }
    }
}
