/*
 * Checks how a web link reaches the app. AppLinkActivity handles the VIEW intent and finishes
 * during setup. With a main screen already running it starts MainActivity; in a fresh start it
 * starts SplashActivity. In both cases the news route ends up shown. Each test gets a new server
 * and a prepared device, and the server is stopped after it.
 */
package com.dordavex.power.main

import android.content.Intent
import android.net.Uri
import apistub.ApiServer
import com.dordavex.power.AppLinkActivity
import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.news.category.NewsCategoryFragment
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppLinkActivityTest {

    private lateinit var api: ApiServer

    @Before
    fun start() {
        api = AppDriver.startApi()
        AppDriver.prepareDevice()
    }

    @After
    fun stop() = api.stop()

    /** The system opens a link to the app's web site; returns what the link screen started. */
    private fun openLink(): Intent {
        val link = Robolectric.buildActivity(AppLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.radio-app.example/haberler"))).setup().get()
        // The link screen has already finished by the end of setup, without the looper being run,
        // and has started its target.
        assertTrue(link.isFinishing)
        return shadowOf(link).nextStartedActivity
    }

    @Test
    fun linkOpensItsPageInTheRunningMainScreen() {
        val controller = MainScreen.open()
        MainScreen.awaitPage<DashboardFragment>(controller.get())
        val intent = openLink()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        controller.newIntent(intent) // singleTask: the running main screen gets it
        MainScreen.awaitPage<NewsCategoryFragment>(controller.get(), "v3/Route/get?url=/haberler")
    }

    @Test
    fun linkStartsTheAppThroughTheSplash() {
        val intent = openLink()
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash loads the feed before forwarding, so the test waits until it finishes.
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        val main = AppDriver.follow<MainActivity>(splash) as MainActivity
        // The expected route shows that the link's path /haberler survived the trip through the
        // splash into the main screen.
        MainScreen.awaitPage<NewsCategoryFragment>(main, "v3/Route/get?url=/haberler")
    }
}
