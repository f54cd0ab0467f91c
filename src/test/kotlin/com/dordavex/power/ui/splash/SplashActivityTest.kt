/*
 * Checks the two ways SplashActivity can end. With the stub API running, it finishes and starts
 * MainActivity. With the API base URL set to a closed local port, it stays open and shows a
 * dialog.
 */
package com.dordavex.power.ui.splash

import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SplashActivityTest {

    @Test
    fun feedFromTheServerOpensTheMainScreen() {
        val api = AppDriver.startApi()
        // The finally block stops the server even when an assertion fails.
        try {
            AppDriver.prepareDevice()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            assertTrue(AppDriver.runUntil { splash.isFinishing })
            assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            api.stop()
        }
    }

    @Test
    fun unreachableServerShowsTheRetryDialog() {
        // Port 0 gets a free port, and use closes the socket again, so connections to this port
        // are refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("power.api.baseUrl", "http://127.0.0.1:$closedPort/")
        AppDriver.prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { AppDriver.latestDialog()?.isShowing == true })
        // While the dialog is showing, the splash must not have finished.
        assertTrue(!splash.isFinishing)
    }
}
