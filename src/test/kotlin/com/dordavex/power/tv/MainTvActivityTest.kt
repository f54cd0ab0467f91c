package com.dordavex.power.tv

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.net.URL
import kotlin.concurrent.thread

/**
 * The TV screen and its web app (a plain page of the API stand-in). Robolectric's WebView runs no
 * page: the test plays the engine's part, fetching the page and calling the bridge and the client.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainTvActivityTest {
    private val api = AppDriver.startApi()
    @After fun stop() { api.stop(); System.clearProperty("power.tv.url") }

    @Test
    fun tvScreenLoadsTheWebAppWhichReachesTheBridgeAndGetsTheRemoteKeys() {
        AppDriver.prepareDevice()
        System.setProperty("power.tv.url", api.baseUrl() + "tv")
        val controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        val tv = controller.get()
        val web = shadowOf(tv.findViewById<WebView>(R.id.ac_main_tv_wv))
        assertEquals(api.baseUrl() + "tv", web.lastLoadedUrl)
        assertTrue(URL(web.lastLoadedUrl).readText().contains("powerJsInterface.documentReady()"))

        // The page's script calls the bridge on the WebView's own thread, as a WebView does.
        val bridge = web.getJavascriptInterface("powerJsInterface")
        var failure: Throwable? = null
        thread { try { bridge.javaClass.getMethod("documentReady").apply { isAccessible = true }.invoke(bridge) } catch (e: Throwable) { failure = e.cause ?: e } }.join()
        assertNull(failure)
        assertTrue(AppDriver.runUntil { tv.findViewById<View>(R.id.ac_main_tv_loader_first_time).visibility != View.VISIBLE })
        web.webViewClient.onPageFinished(tv.findViewById(R.id.ac_main_tv_wv), web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.startsWith("javascript:updateScreenSize("))

        tv.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertEquals("javascript:nativePlayPauseButton();", web.lastLoadedUrl)
        // Home closes the TV screen.
        controller.userLeaving()
        assertTrue(tv.isFinishing)
    }
}
