package com.dordavex.power.ui.settings

import android.app.AlarmManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SettingsTest {
    private val api = AppDriver.startApi()
    private lateinit var main: MainActivity
    @After fun stop() = api.stop()

    private val alarms get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).scheduledAlarms

    private fun openMain() {
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        main = AppDriver.follow<MainActivity>(splash) as MainActivity
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    private fun clickDrawer(name: String) {
        val rv = main.findViewById<RecyclerView>(R.id.ac_main_rv_nav_item)!!
        layout(rv)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.row_nav_drawer_item_title).text == name }.performClick()
    }

    /** The current page's list once its first row is shown. */
    private fun page(): RecyclerView {
        var list: RecyclerView? = null
        assertTrue(AppDriver.runUntil {
            list = main.multipleStackNavigator.currentFragment?.view?.findViewById(R.id.fr_category_and_list_rv)
            list?.let { layout(it) }
            list?.findViewHolderForAdapterPosition(0) != null
        })
        return list!!
    }

    private fun texts(v: View): List<String> =
        if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    private fun rowWithText(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    private fun settings(): SettingsFragment {
        clickDrawer("Ayarlar")
        assertTrue(AppDriver.runUntil { main.multipleStackNavigator.currentFragment is SettingsFragment })
        return main.multipleStackNavigator.currentFragment as SettingsFragment
    }

    private val state get() = MediaControllerCompat.getMediaController(main)?.playbackState?.state

    @Test
    fun sleepTimerStopsTheRadio() {
        openMain()
        clickDrawer("Radyolar")
        page().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppDriver.runUntil { state == PlaybackStateCompat.STATE_PLAYING })
        println("PLAYING")
        settings().view!!.findViewById<View>(R.id.fr_settings_goToSleepModeFragment).performClick()
        val sleep = page()
        println(texts(sleep))
        rowWithText(sleep, "5 minutes").performClick()
        AppDriver.runUntil(1000) { alarms.isNotEmpty() }
        println("ALARMS ${alarms.map { it.triggerAtTime - System.currentTimeMillis() }} $state")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)).fireAlarm(alarms.single())
        AppDriver.runUntil(3000) { false }
        println("STATE $state")
    }

    private fun dialog(): MaterialDialog {
        AppDriver.runUntil(2000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    private fun pickInDialog(item: Int) {
        val d = dialog()
        val rv = d.getRecyclerView()
        layout(rv)
        rv.findViewHolderForAdapterPosition(item)!!.itemView.performClick()
        d.getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun languageRestartsTheApp() {
        openMain()
        println("BEFORE ${AppDriver.visibleText(main)}")
        settings().view!!.findViewById<View>(R.id.fr_settings_app_language).performClick()
        pickInDialog(0)
        println("FIN ${main.isFinishing}")
        val splash = AppDriver.follow<SplashActivity>(main)!!
        println("SPLASH $splash")
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        val main2 = AppDriver.follow<MainActivity>(splash)!!
        AppDriver.runUntil(2000) { false }
        println("AFTER ${AppDriver.visibleText(main2)} ${main2.resources.configuration.locales}")
    }

    private fun login() {
        val login = Robolectric.buildActivity(com.dordavex.power.ui.auth.LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.activity_login_txt_edit_email).text = "demo@example.com"
        login.findViewById<TextView>(R.id.activity_login_txt_edit_password).text = "demo1234"
        login.findViewById<View>(R.id.activity_login_btn_login).performClick()
        assertTrue(AppDriver.runUntil { login.isFinishing })
    }

    private fun channelNames(): List<String> {
        clickDrawer("Radyolar")
        AppDriver.runUntil(1000) { false }
        val list = page()
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
    }

    @Test
    fun resetChannelOrder() {
        AppDriver.prepareDevice()
        login()
        openMain()
        println("ORDER0 ${channelNames()}")
        val token = (main.application as com.dordavex.power.PowerApplication).appContainer.provideSessionManager().getToken()
        val c = java.net.URL(api.baseUrl() + "v3/User/saveChannelSort").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("token=$token&ID=1&list=3,2,1".toByteArray()) }
        println("SAVE ${c.responseCode} ${c.inputStream.readBytes().decodeToString()}")
        println("ORDER1 ${channelNames()}")
        settings().view!!.findViewById<View>(R.id.fr_settings_reset_channel_order).performClick()
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        AppDriver.runUntil(2000) { false }
        println("DIALOG ${dialog().view.contentLayout.let { texts(it) }}")
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        println("ORDER2 ${channelNames()}")
    }
}
