/*
 * Checks two pages reached from the drawer: a channel's weekly schedule and the frequency list.
 * The schedule test builds its expectation from the same route the app loads, posted with the
 * language the main screen sends. It flattens the reply into one header row per day, each followed
 * by one row per programme, and compares that with the texts the list shows. The frequency test
 * checks fixed rows, and checks that the last row hands its HTML to a WebView.
 */
package com.dordavex.power.channels

import android.graphics.drawable.ColorDrawable
import android.webkit.WebView
import com.dordavex.power.R
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.post
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.rows
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.freqs.FreqsViewFragment
import com.dordavex.power.ui.generic_ui.list.GenericListFragment
import com.dordavex.power.ui.schedule.ScheduleViewFragment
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
class ScheduleAndFreqsTest {
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()

    /** Drawer "Yayın Akışı" -> Hit Radyo: each day's header, then its programmes (hour, name, presenters). */
    @Test
    fun aChannelsScheduleShowsEachDayUnderItsHeader() {
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "Yayın Akışı")
        // Yayın Akışı opens a generic list of channels; tapping the Hit Radyo row opens that
        // channel's schedule.
        tap(row(list(await<GenericListFragment>(main)), "Hit Radyo"))
        val schedule = list(await<ScheduleViewFragment>(main))
        // Sending the app's own lang parameter makes this reply match what the app received, so
        // day names and programme texts can be compared directly.
        val days = post(api.baseUrl(), "v3/Route/get?url=/yayin-akisi/hit-radyo", "lang" to main.postParams.getPostParams()["lang"]!!)
            .getJSONObject("data").getJSONArray("list")
        val expected = ArrayList<List<String>>()
        for (d in 0 until days.length()) {
            val day = days.getJSONObject(d)
            expected.add(listOf(day.getString("dayName")))
            val progs = day.getJSONArray("list")
            for (p in 0 until progs.length()) progs.getJSONObject(p).let { prog ->
                expected.add(listOfNotNull(prog.getString("startHour"), prog.getString("prgName"), prog.optString("programmers").ifEmpty { null }))
            }
        }
        // Seven days, one header each, and the flattened rows must match in the same order.
        assertEquals(7, days.length())
        assertEquals(expected, rows(schedule))
        // The day header is pinned over the rows scrolled under it: its background hides them.
        assertEquals(255, (row(schedule, expected[0][0]).background as? ColorDrawable)?.alpha)
    }

    /** Drawer "Frekanslar": a row per city with its frequency; a row with text shows it as HTML. */
    @Test
    fun frequenciesShowEachCityAndTheHtmlRow() {
        AppDriver.prepareDevice()
        val main = ChannelScreens.openMain().get()
        drawer(main, "Frekanslar")
        val freqs = list(await<FreqsViewFragment>(main))
        val shown = rows(freqs)
        assertEquals(listOf("İstanbul", "100.0"), shown[0])
        assertEquals(listOf("Trabzon", "95.8"), shown[6])
        // Eight rows: seven cities with their frequencies and the HTML row at position 7, which is
        // checked through its WebView rather than its texts.
        assertEquals(8, shown.size)
        val web = freqs.findViewHolderForAdapterPosition(7)!!.itemView.findViewById<WebView>(R.id.item_row_freq_webview_view_wv)
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the HTML
        // given to the view can be checked without rendering it.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(
            "<div><p>Diğer şehirlerde yayınımızı <b>uygulamadan</b> ve web sitesinden dinleyebilirsiniz.</p></div>"))
    }
}
