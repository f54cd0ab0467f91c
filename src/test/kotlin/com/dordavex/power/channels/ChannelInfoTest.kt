package com.dordavex.power.channels

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dordavex.power.ChannelInfoActivity
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.layout
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.rows
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.channels.list.ChannelListFragment
import com.dordavex.power.ui.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton

/**
 * Lazy application loading lets prepareDevice set the ANDROID_ID before the application is
 * created.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChannelInfoTest {
    /** Club Atlas is off air then. */
    private val api = AppDriver.startApi().clock(T0 + 600_000)
    @After fun stop() = api.stop()

    /** The activities [from] has started so far (the first-run guide among them). */
    private val seen = ArrayList<Intent>()
    /**
     * nextStartedActivity removes each intent it returns, so they are kept in seen; each call
     * returns everything collected since the first.
     */
    private fun started(from: Activity): List<Intent> {
        // The loop ends by returning once the queue is empty.
        while (true) seen.add(shadowOf(from).nextStartedActivity ?: return seen)
    }

    /** An off-air club asks first, then opens its info page: a row per cell, the image slider, the social buttons open their pages; share sends its link. */
    @Test
    fun aClubsInfoPageShowsItsCellsSliderAndSocialButtonsAndShares() {
        // Must come before opening main, which needs the device ID, Wi-Fi and providers in place.
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "Kulüpler")
        val clubs = list(await<ChannelListFragment>(main))
        assertTrue(AppDriver.runUntil { clubs.adapter!!.itemCount == 3 })
        tap(row(clubs, "CLUB ATLAS"))
        // latestDialog ignores dialogs left over from an earlier test's application.
        val ask = AppDriver.latestDialog() as MaterialDialog
        assertTrue(ChannelScreens.texts(ask.window!!.decorView).contains("Bu mekan şu anda yayında değil. Yine de dinlemek ister misin?"))
        // Confirming makes main start ChannelInfoActivity.
        ask.getActionButton(WhichButton.POSITIVE).performClick()
        // follow creates and resumes the activity from main's next started intent.
        val info = AppDriver.follow<ChannelInfoActivity>(main) as ChannelInfoActivity
        val cells = info.findViewById<RecyclerView>(R.id.ac_channel_info_rv)
        // The adapter is set once the info has loaded.
        assertTrue(AppDriver.runUntil { cells.adapter != null })
        // findViewHolderForAdapterPosition returns only holders that layout has bound.
        layout(info)
        // The eighth row has no text; it is the HTML cell checked next.
        assertEquals(listOf(
            listOf("Hakkında", "Club Atlas her gece canlı DJ performanslarıyla yayında."), listOf("02120000000"),
            listOf("info@club-atlas.example"), listOf("Menü", "Menüyü görüntüle"), listOf("Rezervasyon", "05320000000"),
            listOf("Mekan tanıtım videosu"), listOf("Yemek siparişi", "Mutfaktan siparişini ver"), listOf()), rows(cells))
        // Position 7 is that eighth, HTML row.
        val html = cells.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<WebView>(R.id.item_row_htmlcell_webview)
        assertTrue(shadowOf(html).lastLoadDataWithBaseURL.data.contains("<p><b>Açılış:</b> 20:00 - 04:00</p>"))
        // The slider holds two images.
        assertEquals(2, info.findViewById<ViewPager2>(R.id.slider_container_view_pager).adapter!!.itemCount)
        val social = info.findViewById<ViewGroup>(R.id.ac_channel_info_social_container_linear_layout)
        assertEquals(2, social.childCount)
        // Child 1 is the button whose page is checked below.
        social.getChildAt(1).performClick()
        // The page opens in WebViewActivity, with its URL under openURL in the bundle extra.
        assertEquals("https://social.example/twitter/clubatlas", 
            started(info).single { it.component?.className == WebViewActivity::class.java.name }.getBundleExtra("bundle")!!.getString("openURL"))

        info.findViewById<android.view.View>(R.id.ac_channel_info_btn_share).performClick()
        // done is always false, so this runs the looper for the full second and returns false.
        AppDriver.runUntil(1000) { false } // the sheet slides up before the user taps it
        AppDriver.latestDialog()!!.findViewById<android.view.View>(R.id.btn_share_component_with_system_default).performClick()
        // started keeps earlier intents too, so the WebViewActivity one is still listed; any finds
        // the chooser among them.
        assertTrue(AppDriver.runUntil { started(info).any { it.action == Intent.ACTION_CHOOSER } })
        // The chooser carries the share intent in EXTRA_INTENT.
        val sent = started(info).first { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the club's info page link.
        assertEquals("https://www.radio-app.example/kanal/club-atlas/bilgi", sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
