/*
 * Exercises the alarm feature through its screens. The drawer opens the alarm list, and the add
 * page's fields are filled through their dialogs. Each result is checked in Robolectric's shadow
 * AlarmManager, NotificationManager and media session. Every scheduled alarm's PendingIntent
 * carries the saved AlarmEntity, which alarmData reads back to match AlarmManager entries to
 * alarms. Firing an alarm posts a notification whose tap yields an intent, and
 * mainController.newIntent hands that intent to the running MainActivity, which then shows the
 * ringing dialog.
 */
package com.dordavex.power.ui.alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.list.getRecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.databinding.FragmentAlarmAddBinding
import com.dordavex.power.services.alarm.AlarmService
import com.dordavex.power.services.media.playingID
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.alarm.add.AlarmAddFragment
import com.dordavex.power.ui.alarm.list.AlarmListFragment
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AlarmTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts its own API here and
     * stops it in stop.
     */
    private val api = AppDriver.startApi()
    /**
     * Set by openAlarms; the controller is kept so that ring and the notification test can deliver
     * new intents to the same activity.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()

    /** Robolectric keeps statics between tests: the app's Room singleton would outlive this test's files. */
    @After fun stop() {
        api.stop()
        // The private static field is read by reflection, its database closed, and the field set
        // to null, so the next test opens a fresh one.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { (it.get(null) as AppDatabase?)?.close(); it.set(null, null) }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the shadow of the current application's AlarmManager.
     */
    private val alarmManager get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val alarms get() = alarmManager.scheduledAlarms

    /**
     * The PendingIntent is unwrapped to its saved Intent, and the entity is read from the "bundle"
     * extra under "alarmData". A missing one fails through !!.
     */
    @Suppress("DEPRECATION")
    private fun alarmData(a: ScheduledAlarm) =
        shadowOf(a.operation).savedIntent.getBundleExtra("bundle")!!.getParcelable<AlarmEntity>("alarmData")!!

    /** From the launcher to the drawer's "Alarm" page. */
    private fun openAlarms() {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        // MainActivity is built from the intent the splash started, not followed, so that its
        // ActivityController stays available for newIntent.
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val drawer = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)!!
        // The drawer list gets a layout pass by hand so its rows exist as children. The row whose
        // title is exactly "Alarm" is then clicked.
        layout(drawer)
        (0 until drawer.childCount).map { drawer.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_nav_drawer_item_title)!!.text == "Alarm" }.performClick()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmListFragment })
    }

    private fun layout(v: View) {
        // The width is fixed at 1080 pixels and the height capped at 4000 with AT_MOST, so a list
        // lays out the rows that fit and keeps its measured height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    /**
     * The list is laid out again on each call, so childCount reflects rows added or removed since
     * the last pass.
     */
    private fun rows(): RecyclerView =
        main.multipleStackNavigator.currentFragment!!.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)!!.also { layout(it) }

    private fun dialog(): MaterialDialog {
        // Waits until the newest dialog is showing; the cast fails if that dialog is not a
        // MaterialDialog.
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.isShowing == true })
        return AppDriver.latestDialog() as MaterialDialog
    }

    /**
     * The title is read from the dialog's title layout, not from its builder.
     */
    private fun title(d: MaterialDialog) = d.view.titleLayout.findViewById<TextView>(R.id.md_text_title).text.toString()

    /** Taps the rows [items] of the shown list dialog, then its OK button. */
    private fun pickInDialog(vararg items: Int) {
        val d = dialog()
        // The positions in items are adapter positions in this dialog's list, and the list is laid
        // out first so their view holders exist.
        val list = d.getRecyclerView()
        layout(list)
        items.forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        d.getActionButton(WhichButton.POSITIVE).performClick()
        // The condition is never true, so this only lets 300 ms pass for the dialog to close
        // before the next step.
        AppDriver.runUntil(300) { false }
    }

    /** The toolbar action of the page on top: "+" on the list, "Done" on the add page. */
    private fun toolbarAction() {
        // Both pages expose their action as menu item id 0. The 500 ms wait gives the navigation
        // or save time to run.
        main.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(0, 0)
        AppDriver.runUntil(500) { false }
    }

    /** "+", then every field of the add page: hour:30, the feed's radio [radio], Monday and Friday, [title], 10 minutes' snooze. */
    private fun addAlarm(hour: Int, radio: Int, title: String) {
        toolbarAction()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmAddFragment })
        // The add page's view binding reaches the picker and rows directly, without looking up
        // views by id.
        val b = main.multipleStackNavigator.currentFragment!!.let { (it as AlarmAddFragment).binding }
        b.frAlarmAddSelectTimePicker.hour = hour
        b.frAlarmAddSelectTimePicker.minute = 30
        // The radio argument is an adapter position in the channel dialog;
        // addedAlarmIsSavedAndScheduled shows that position 1 saves one particular channel name.
        b.frAlarmAddRowChooseRadio.performClick(); pickInDialog(radio)
        // Positions 0 and 4 are saved together as "Monday,Friday".
        b.frAlarmAddRowRepatDays.performClick(); pickInDialog(0, 4)
        b.frAlarmAddRowAlarmTag.performClick()
        // The title dialog takes typed input, unlike the list dialogs.
        dialog().let { it.getInputField().setText(title); it.getActionButton(WhichButton.POSITIVE).performClick() }
        // Turning snooze on opens a list dialog, and position 1 is saved as a snooze time of 10.
        b.frAlarmAddSnoozeSwitch.performClick(); pickInDialog(1)
        toolbarAction()
        // Done shows a confirmation dialog. Its title is checked before its positive button leads
        // back to the list.
        val saved = dialog()
        assertEquals(main.getString(R.string.txt_alarm_saved_title), title(saved))
        saved.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is AlarmListFragment })
    }

    /**
     * Fires the one scheduled alarm and taps its notification; the running main screen (singleTask)
     * gets the intent the tap opens: its alarm dialog.
     */
    private fun ring(): MaterialDialog {
        // single() requires exactly one scheduled alarm, and fireAlarm sends that alarm's
        // PendingIntent.
        alarmManager.fireAlarm(alarms.single())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(AppDriver.runUntil { notifications.allNotifications.size == 1 })
        // Sending the notification's contentIntent is what a user's tap does.
        notifications.allNotifications.single().contentIntent.send()
        assertTrue(AppDriver.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        // The started intent goes to the same MainActivity through newIntent rather than to a
        // second activity, and this is what brings up the ringing dialog.
        mainController.newIntent(shadowOf(app).nextStartedActivity)
        return dialog()
    }

    @Test
    fun twoAlarmsAreListedOneSwitchedOffOneDeleted() {
        openAlarms()
        // With no alarms yet, the page shows its not-found text.
        assertTrue(AppDriver.runUntil { AppDriver.visibleText(main).contains(main.getString(R.string.txt_alarm_not_found)) })
        addAlarm(7, 0, "Wake up")
        addAlarm(8, 1, "Gym")
        // The list and AlarmManager must both hold two entries before any row is touched.
        assertTrue(AppDriver.runUntil { rows().childCount == 2 && alarms.size == 2 })
        // Newest first: the Gym alarm leads. Switching it off cancels its AlarmManager entry.
        rows().getChildAt(0).findViewById<SwitchCompat>(R.id.item_row_switch_alarm_status)!!.performClick()
        assertTrue(AppDriver.runUntil { alarms.map { alarmData(it).title } == listOf("Wake up") })
        // Swiping the other row away asks first; "yes" removes it from the list, Room and AlarmManager.
        val swipe = rows().getItemDecorationAt(0) as ItemTouchHelper
        // The swipe helper's private callback is fetched by reflection. Calling onSwiped on it
        // acts out a finished swipe without any touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        // Position 1 is the older "Wake up" alarm, the one still switched on.
        callback.onSwiped(rows().findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(AppDriver.runUntil { rows().childCount == 1 && alarms.isEmpty() })
        // The list is read back from Room: the Gym alarm, switched off.
        AppDriver.runUntil(1000) { false }
        val row = rows().getChildAt(0)
        // The hour is shown without a leading zero: hour 8 and minute 30 give "8:30".
        assertEquals("8:30", row.findViewById<TextView>(R.id.item_row_alarm_time)!!.text.toString())
        assertFalse(row.findViewById<SwitchCompat>(R.id.item_row_switch_alarm_status)!!.isChecked)
    }

    @Test
    fun addedAlarmIsSavedAndScheduled() {
        openAlarms()
        addAlarm(7, 1, "Wake up")
        val a = alarms.single()
        val saved = alarmData(a)
        assertTrue(saved.ID > 0)
        // Each field follows from addAlarm's picks: channel position 1 gives this name, 7 and 30
        // give "7:30", days 0 and 4 give "Monday,Friday", and snooze position 1 gives 10.
        assertEquals(listOf("Wake up", "Türkçe Pop", "7:30", "Monday,Friday", 10),
            listOf(saved.title, saved.channelName, saved.alarmTime, saved.repeatDays, saved.snoozeTime))
        // The trigger time is read back as local hour and minute through the default Calendar.
        val at = Calendar.getInstance().apply { timeInMillis = a.triggerAtMs }
        assertEquals(listOf(7, 30), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        // The trigger must lie after now, whatever the current time of day is.
        assertTrue(a.triggerAtMs > System.currentTimeMillis())
        // Repeat days are picked, so it rings again each day.
        assertEquals(AlarmManager.INTERVAL_DAY, a.intervalMs)
    }

    @Test
    fun ringingAlarmsNotificationOpensTheDialogThatStartsTheRadio() {
        openAlarms()
        addAlarm(7, 1, "Wake up")
        val d = ring()
        // The ringing dialog's title is the channel name saved with the alarm.
        assertEquals("Türkçe Pop", title(d))
        // Holds -1 until the session first reports STATE_PLAYING; the callback then copies
        // playingID.
        var playing = -1
        MediaControllerCompat.getMediaController(main).registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                if (state?.state == PlaybackStateCompat.STATE_PLAYING) playing = playingID
            }
        })
        // "OK" is the dialog's negative button.
        d.getActionButton(WhichButton.NEGATIVE).performClick()
        // Starting the stream is given up to 20 s.
        assertTrue(AppDriver.runUntil(20000) { playing != -1 })
        // What plays must be the channel ID saved with the alarm.
        assertEquals(alarmData(alarms.single()).channelID, playing)
    }

    @Test
    fun eachRingingAlarmsNotificationOpensItsOwnAlarm() {
        openAlarms()
        addAlarm(7, 0, "Wake up")
        addAlarm(8, 1, "Gym")
        // AlarmManager entries are matched to alarms by the title saved in each intent, so their
        // order is not relied on.
        val (wake, gym) = listOf("Wake up", "Gym").map { t -> alarms.first { alarmData(it).title == t } }
        alarmManager.fireAlarm(wake)
        alarmManager.fireAlarm(gym)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Each fired alarm posts its own notification, two in all.
        assertTrue(AppDriver.runUntil { notifications.allNotifications.size == 2 })
        // The older alarm's notification opens that alarm, not the newest.
        val wakeChannel = alarmData(wake).channelName
        // The notifications are told apart by their title extra, which holds the channel name.
        notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == wakeChannel }.contentIntent.send()
        assertTrue(AppDriver.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        mainController.newIntent(shadowOf(app).nextStartedActivity)
        assertEquals(wakeChannel, title(dialog()))
    }

    @Test
    fun snoozeRingsTheAlarmAgainLater() {
        openAlarms()
        addAlarm(7, 1, "Wake up")
        val d = ring()
        // The positive button reschedules the one alarm with the 10-minute snooze that addAlarm
        // picked.
        d.getActionButton(WhichButton.POSITIVE).performClick()
        val next = alarms.single().triggerAtMs - System.currentTimeMillis()
        // The lower bound allows for time spent since the tap, and the failure message shows the
        // actual delay in ms.
        assertTrue("$next", next in 9 * 60000L..10 * 60000L)
    }

    @Test
    fun bootSchedulesTheSwitchedOnAlarmsAgain() {
        openAlarms()
        addAlarm(7, 0, "Wake up")
        addAlarm(8, 1, "Gym")
        assertTrue(AppDriver.runUntil { rows().childCount == 2 && alarms.size == 2 }) // the list is read from Room
        // Row 0 is the newer "Gym" alarm; switching it off leaves only "Wake up" in AlarmManager.
        rows().getChildAt(0).findViewById<SwitchCompat>(R.id.item_row_switch_alarm_status)!!.performClick()
        assertTrue(AppDriver.runUntil { alarms.size == 1 })
        // A reboot empties AlarmManager; the boot broadcast starts AlarmService.
        app.getSystemService(AlarmManager::class.java).cancel(alarms.single().operation)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(AppDriver.runUntil { shadowOf(app).peekNextStartedService() != null })
        // Robolectric only records started services, so AlarmService is built from the recorded
        // intent and given a start command by hand.
        Robolectric.buildService(AlarmService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertTrue(AppDriver.runUntil { alarms.size == 1 })
        // Only the alarm still switched on is scheduled again.
        assertEquals("Wake up", alarmData(alarms.single()).title)
    }
}
