/*
 * Drives the settings page end to end under Robolectric, against a stub API server that is created
 * with each test instance and stopped after each test. Every test starts with openMain, which
 * prepares the device, can log in first, runs the splash screen until it finishes and stores the
 * MainActivity it started in main. All later helpers read main, so openMain must run before them.
 * Navigation goes through clickDrawer, and page, settings and dialog each poll AppDriver.runUntil
 * until the wanted fragment, row or dialog is there. The tests then check alarms, playback state,
 * a language restart, the channel order kept on the server, and what the settings rows open.
 */
package com.dordavex.power.ui.settings

import android.app.AlarmManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.PowerApplication
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.howtoguide.HowToGuideActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class]) // the radio plays on in time, so it is still playing when the sleep timer is set
class SettingsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and
     * stop() closes it afterwards.
     */
    private val api = AppDriver.startApi()
    private lateinit var main: MainActivity
    @After fun stop() = api.stop()

    /**
     * A getter, so each read fetches the shadow again and scheduledAlarms shows the current
     * alarms.
     */
    private val alarmManager get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
    /**
     * This is null while no media controller is attached to main, so the playing and paused polls
     * just keep waiting.
     */
    private val playback get() = MediaControllerCompat.getMediaController(main)?.playbackState?.state

    /** From the launcher to the main screen; [login] signs in on the login screen first. */
    private fun openMain(login: Boolean = false) {
        AppDriver.prepareDevice()
        // Logging in first leaves a session behind that the splash and main screen then start
        // with.
        if (login) {
            val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            screen.findViewById<TextView>(R.id.activity_login_txt_edit_email)!!.text = "demo@example.com"
            screen.findViewById<TextView>(R.id.activity_login_txt_edit_password)!!.text = "demo1234"
            screen.findViewById<View>(R.id.activity_login_btn_login)!!.performClick()
            // The login screen finishes on success; assertTrue fails if runUntil reports that this
            // never happened.
            assertTrue(AppDriver.runUntil { screen.isFinishing })
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        // The cast is needed because main is declared as MainActivity, whatever follow returns.
        main = AppDriver.follow<MainActivity>(splash) as MainActivity
    }

    /**
     * RecyclerView creates its row views only after layout, so clickDrawer and page call this
     * before they read children. The width is exactly 1080 px and the height is measured up to
     * 4000 px, so rows past that height do not exist.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    /**
     * Collects every TextView's text, depth first, without checking visibility. A row with a title
     * and a subtitle gives [title, subtitle], and a leaf that is not text gives nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * first throws if no laid-out row has exactly this title, so the name must match the app's
     * current language.
     */
    private fun clickDrawer(name: String) {
        val rv = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)!!
        layout(rv)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_nav_drawer_item_title)!!.text == name }.performClick()
    }

    /** The current page's list once its first row is shown. */
    private fun page(): RecyclerView {
        var list: RecyclerView? = null
        assertTrue(AppDriver.runUntil {
            // The view is looked up again on each poll, because the current fragment can change
            // between polls.
            list = main.multipleStackNavigator.currentFragment?.view?.findViewById(R.id.fr_category_and_list_rv)
            list?.let { layout(it) }
            // The wait ends only once adapter position 0 has a view holder, that is, once the list
            // data has arrived and been laid out.
            list?.findViewHolderForAdapterPosition(0) != null
        })
        // Cannot be null here, since the wait only succeeds with a non-null list.
        return list!!
    }

    /** The drawer's "Ayarlar" (Settings) page. */
    private fun settings(): View {
        clickDrawer("Ayarlar")
        // The wait also covers the fragment transaction, which does not run at once.
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is SettingsFragment })
        return main.multipleStackNavigator.currentFragment!!.requireView()
    }

    private fun dialog(): MaterialDialog {
        // Waits until the most recently created dialog is showing, then returns it. The cast
        // throws if that dialog is not a MaterialDialog.
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.isShowing == true })
        return AppDriver.latestDialog() as MaterialDialog
    }

    /** On the settings page: the sleep timer row, then the choice labelled [label]. */
    private fun chooseSleepTimer(page: View, label: String) {
        // This row opens a page with a list of choices. page() waits for its rows, the row whose
        // texts contain the label is clicked, and the last wait confirms the app went back to
        // settings.
        page.findViewById<View>(R.id.fr_settings_goToSleepModeFragment)!!.performClick()
        val choices = page()
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { texts(it).contains(label) }.performClick()
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is SettingsFragment })
    }

    /** The names shown on the drawer's "Radyolar" channel list, top to bottom. */
    private fun channelNames(): List<String> {
        clickDrawer("Radyolar")
        // A condition that is never true just lets the app run for 1000 ms, so the channel list
        // has time to load before page() reads it.
        AppDriver.runUntil(1000) { false }
        val list = page()
        // Each row's first text is taken as its name, and only rows that are laid out are counted.
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
    }

    @Test
    fun sleepTimerStopsThePlayingRadio() {
        openMain()
        clickDrawer("Radyolar")
        // Clicks the first channel, which must start playback.
        page().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppDriver.runUntil { playback == PlaybackStateCompat.STATE_PLAYING })
        val page = settings()
        // A choice arms the timer; "Off" (0) cancels it.
        chooseSleepTimer(page, "5 minutes")
        // Rounds the time left up to whole seconds. A trigger 299 500 ms ahead gives (299500 +
        // 999) / 1000 = 300. single() also requires that exactly one alarm is scheduled.
        assertEquals(300, ((alarmManager.scheduledAlarms.single().triggerAtMs - System.currentTimeMillis() + 999) / 1000).toInt())
        chooseSleepTimer(page, "Off")
        // Choosing Off must remove the scheduled alarm, not just leave it to go off.
        assertTrue(alarmManager.scheduledAlarms.isEmpty())
        chooseSleepTimer(page, "5 minutes")
        // Fires the alarm at once instead of waiting five minutes; its handler must pause the
        // radio.
        alarmManager.fireAlarm(alarmManager.scheduledAlarms.single())
        assertTrue(AppDriver.runUntil { playback == PlaybackStateCompat.STATE_PAUSED })
    }

    @Test
    fun languageChoiceRestartsTheAppInThatLanguage() {
        openMain()
        // Before the change, the main screen shows its English text.
        assertTrue(AppDriver.visibleText(main).contains("Home"))
        settings().findViewById<View>(R.id.fr_settings_app_language)!!.performClick()
        val d = dialog()
        // The dialog's list is laid out so that position 0 has a view holder to click.
        layout(d.getRecyclerView())
        d.getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Türkçe
        d.getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming finishes main straight away, with no wait, and the restart goes through
        // SplashActivity again.
        assertTrue(main.isFinishing)
        val splash = AppDriver.follow<SplashActivity>(main)!!
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        main = AppDriver.follow<MainActivity>(splash) as MainActivity
        // The new main instance must show the home text of the chosen language.
        assertTrue(AppDriver.runUntil { AppDriver.visibleText(main).contains("Ana Sayfa") })
        assertEquals("Türkçe", settings().findViewById<TextView>(R.id.fr_settings_txt_current_app_lang)!!.text.toString())
    }

    @Test
    fun resetChannelOrderRestoresTheServersOrder() {
        // Logging in is needed because saving an order takes the session token.
        openMain(login = true)
        val serverOrder = channelNames()
        // An order the member saved earlier.
        val token = (main.application as PowerApplication).appContainer.provideSessionManager().getToken()
        (URL(api.baseUrl() + "v3/User/saveChannelSort").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("token=$token&ID=1&list=3,2,1".toByteArray()) }
            assertEquals(200, responseCode)
        }
        val ownOrder = channelNames()
        // The saved order must change what the channel list shows, or the reset below would prove
        // nothing.
        assertNotEquals(serverOrder, ownOrder)
        // Cancelling the confirmation sends nothing.
        settings().findViewById<View>(R.id.fr_settings_reset_channel_order)!!.performClick()
        dialog().getActionButton(WhichButton.NEGATIVE).performClick()
        // Cancelling must leave the saved order in place.
        assertEquals(ownOrder, channelNames())
        settings().findViewById<View>(R.id.fr_settings_reset_channel_order)!!.performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // After confirming, a new dialog shows the success message; dialog() returns it once it is
        // the latest dialog.
        assertTrue(AppDriver.runUntil { texts(dialog().view).contains(main.getString(R.string.fr_settings_reset_channel_succes_message)) })
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // After the reset, the list is back in the order it had before the saved one.
        assertEquals(serverOrder, channelNames())
    }

    @Test
    fun settingsPageShowsTheVersionAndOpensItsRows() {
        // Set before openMain, so the app reads this option while it starts.
        api.config("snowFlakes", true)
        openMain(login = true)
        val page = settings()
        assertEquals("1.0", page.findViewById<TextView>(R.id.fr_settings_app_version)!!.text.toString())
        page.findViewById<View>(R.id.fr_settings_snowFlakkes)!!.performClick()
        assertEquals(main.getString(R.string.txt_snowfall_enabled), page.findViewById<TextView>(R.id.fr_settings_txt_snowfall_enabled_disabled)!!.text.toString())
        // Empties the queue of activities started so far, so the next read below returns the one
        // the guide row starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        page.findViewById<View>(R.id.fr_settings_goToGuide)!!.performClick()
        assertEquals(HowToGuideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        page.findViewById<View>(R.id.fr_settings_goToProfileSettings)!!.performClick()
        // The profile row opens UserSettingsFragment inside the navigator, not as a new activity.
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is UserSettingsFragment })
    }
}
