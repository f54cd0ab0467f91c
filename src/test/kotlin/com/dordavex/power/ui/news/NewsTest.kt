/*
 * Walks the news tab against the stub API: pick a category, load its list, scroll past the end to
 * load a second page, open an article from page one and follow a link out of its WebView. Screens
 * drives taps and layout passes, and AppDriver.runUntil keeps running queued work until a
 * condition holds. Each navigation step is followed by a layout pass, so the next lookup finds
 * measured views. The request helper builds a minimal WebResourceRequest, so the article's
 * WebViewClient can be asked about a link directly.
 */
package com.dordavex.power.ui.news

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.Screens
import com.dordavex.power.ui.first
import com.dordavex.power.ui.news.category.NewsCategoryFragment
import com.dordavex.power.ui.news.list.NewsListFragment
import com.dordavex.power.ui.news.view.NewsViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NewsTest {

    /** News tab -> category "Gündem" -> list, scrolled to its end (page 2) -> article -> a link in it. */
    @Test
    fun articleOpensFromItsCategoryAndPageTwoLoads() {
        val api = AppDriver.startApi()
        try {
            val main = Screens.openMain()
            Screens.tab(main, R.id.menu_news)
            Screens.layout(main)
            Screens.tap(Screens.await<NewsCategoryFragment>(main)!!.requireView(), "Gündem")
            val list = Screens.await<NewsListFragment>(main)!!
            Screens.layout(main)
            val rv = list.requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)
            // Page one holds 10 rows; scrolling far past the end makes the list fetch page two,
            // which brings the count to 12.
            assertEquals(10, rv.adapter!!.itemCount)
            rv.scrollBy(0, 100000)
            assertTrue(AppDriver.runUntil { rv.adapter!!.itemCount == 12 })
            // Index 11 is the last of the 12 rows. It is scrolled to and laid out first, because
            // findViewHolderForAdapterPosition returns null for a row that has no view.
            rv.scrollToPosition(11)
            Screens.layout(main)
            // a page-2 row binds as a news row, with its date
            val row = rv.findViewHolderForAdapterPosition(11)!!.itemView
            assertNotNull(Screens.find(row, "Kış saati uygulaması"))
            assertTrue(row.findViewById<TextView>(R.id.row_vertical_item_tv_name_date).text.isNotEmpty())
            rv.scrollToPosition(0)
            Screens.layout(main)
            Screens.tap(rv, "Şehirde yeni bisiklet yolları açıldı")
            val article = Screens.await<NewsViewFragment>(main)!!
            val web = article.requireView().first<WebView>()!!
            assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>Şehirde yeni bisiklet yolları açıldı.</p>"))
            val link = "https://www.radio-app.example/haber/5002"
            // A true result means the client took the link itself instead of letting the WebView
            // load it. The test then expects a new activity whose WebView loaded exactly that URL.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(link)))
            val page = AppDriver.follow<android.app.Activity>(main)!!
            assertEquals(link, shadowOf(page.window.decorView.first<WebView>()!!).lastLoadedUrl)
        } finally {
            api.stop()
        }
    }

    /**
     * Only getUrl carries the link; the other members return fixed values for a main-frame GET
     * made with a gesture and no headers.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
