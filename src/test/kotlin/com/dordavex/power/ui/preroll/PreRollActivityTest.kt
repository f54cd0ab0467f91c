/*
 * Checks that a pre-roll banner set on the stub API is launched from the main screen with request
 * code 10 and loads its banner URL in a web view. A tap on a link to the app's own site must
 * finish it with RESULT_OK. That result is handed back to the main screen, which must then open
 * the news category page for that path.
 */
package com.dordavex.power.ui.preroll

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.news.category.NewsCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreRollActivityTest {

    /** A tap on a link in a web page. */
    private fun tap(url: String) = object : WebResourceRequest {
        // A fake request for a main-frame GET link with a user gesture and no redirect, as a
        // finger tap on the page would produce.
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun feedPreRollOpensAndItsLinkToTheAppOpensThatPage() {
        val api = AppDriver.startApi()
        try {
            // Set before the main screen opens, so the app finds the pre-roll on launch.
            api.preRoll(mapOf("banner_id" to 7, "banner_type" to 2, "banner_name" to "Kampanya",
                "banner_url" to "https://ads.example/preroll/7"))
            AppDriver.prepareDevice()
            val main = MainScreen.open().get()
            // Pops started activities until one has request code 10; if none does, the sequence
            // ends at null and first throws.
            val started = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.requestCode == 10 }
            assertEquals(PreRollActivity::class.java.name, started.intent.component!!.className)
            val preRoll = Robolectric.buildActivity(PreRollActivity::class.java, started.intent).setup().get()
            val banner = shadowOf(preRoll.binding.acPreRollWv)
            assertEquals("https://ads.example/preroll/7", banner.lastLoadedUrl)

            // The web view client is called directly, so no page is actually loaded.
            banner.webViewClient.shouldOverrideUrlLoading(preRoll.binding.acPreRollWv, tap("https://www.radio-app.example/haberler"))
            assertTrue(preRoll.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(preRoll).resultCode)
            // Passes the pre-roll's result to the main screen as the system would deliver it.
            shadowOf(main).receiveResult(started.intent, shadowOf(preRoll).resultCode, shadowOf(preRoll).resultIntent)
            MainScreen.awaitPage<NewsCategoryFragment>(main, "v3/Route/get?url=/haberler")
        } finally {
            api.stop()
        }
    }
}
