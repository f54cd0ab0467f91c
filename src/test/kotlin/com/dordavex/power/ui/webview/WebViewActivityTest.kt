/*
 * Opens the main screen against the local API, waits for the dashboard, clicks the first social
 * row and follows the WebViewActivity it starts. It then drives the web view's toolbar through
 * Robolectric's ShadowWebView. The subtitle shows the URL's host, back and forward walk a history
 * the test pushes, refresh reloads once, and close finishes the activity.
 */
package com.dordavex.power.ui.webview

import android.view.View
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.dashboard.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WebViewActivityTest {

    @Test
    fun showsTheHostAndGoesBackForwardRefreshesAndCloses() {
        val api = AppDriver.startApi()
        try {
            AppDriver.prepareDevice()
            val main = MainScreen.open().get()
            MainScreen.awaitPage<DashboardFragment>(main)
            // Clearing the queue first makes the next started activity the one that the row click
            // launches.
            shadowOf(main).clearNextStartedActivities()
            MainScreen.row(main.binding.acMainRvSocialItem, 0).performClick()
            val web = AppDriver.follow<WebViewActivity>(main) as WebViewActivity
            val b = web.binding
            val page = shadowOf(web.webView)
            assertEquals("social.example", b.acWebviewTxtSubtitle.text)
            assertEquals("https://social.example/instagram/radioapp", page.lastLoadedUrl)

            // The page loaded, then the user followed a link in it.
            page.pushEntryToHistory("https://social.example/instagram/radioapp")
            page.pushEntryToHistory("https://social.example/instagram/radioapp/p/1")
            // onPageFinished is called directly, so the activity updates its buttons from the two
            // history entries pushed above: one step back is possible and none forward.
            page.webViewClient.onPageFinished(web.webView, "https://social.example/instagram/radioapp/p/1")
            assertEquals(View.VISIBLE, b.acWebviewBtnGoBack.visibility)
            assertTrue(b.acWebviewBtnGoBack.isEnabled && !b.acWebviewBtnGoForward.isEnabled)
            b.acWebviewBtnGoBack.performClick()
            // ShadowWebView's goBack moves its history index, so url reports the earlier entry.
            assertEquals("https://social.example/instagram/radioapp", web.webView.url)
            b.acWebviewBtnGoForward.performClick()
            assertEquals("https://social.example/instagram/radioapp/p/1", web.webView.url)
            b.acWebviewBtnRefresh.performClick()
            // reloadInvocations counts reload calls, so exactly one means the refresh button
            // reloaded once.
            assertEquals(1, page.reloadInvocations)
            b.acWebviewBtnClose.performClick()
            assertTrue(web.isFinishing)
        } finally {
            api.stop()
        }
    }
}
