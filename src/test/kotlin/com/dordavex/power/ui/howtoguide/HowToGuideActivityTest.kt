/*
 * Checks the first-run flow against the stub API. A prepared device opens the main screen, which
 * starts the guide; the guide's pager holds 18 pages and its skip button starts hidden. Paging to
 * index 5 brings the button up, and tapping it finishes the guide and starts LoginChooseActivity.
 * The test then rebuilds MainActivity from the same intent and expects nothing to be started, so
 * the guide shows only once. The API is stopped in finally, so a failed assert still shuts it
 * down.
 */
package com.dordavex.power.ui.howtoguide

import android.view.View
import com.dordavex.power.MainActivity
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginChooseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HowToGuideActivityTest {

    @Test
    fun firstRunShowsTheGuideOnceAndSkipOpensLogin() {
        val api = AppDriver.startApi()
        try {
            AppDriver.prepareDevice()
            val main = MainScreen.open()
            val guide = AppDriver.follow<HowToGuideActivity>(main.get()) as HowToGuideActivity
            val pager = guide.binding.acHowToGuideViewpager
            assertEquals(18, pager.adapter!!.itemCount)
            assertEquals(View.GONE, guide.binding.acHowToGuideSkip.visibility)
            pager.currentItem = 5 // the sixth page offers skipping
            // The button only turns visible after the page change is processed, so runUntil polls
            // for it instead of reading it at once.
            assertTrue(AppDriver.runUntil { guide.binding.acHowToGuideSkip.visibility == View.VISIBLE })
            guide.binding.acHowToGuideSkip.performClick()
            assertTrue(guide.isFinishing)
            assertEquals(LoginChooseActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

            // Empties the queue of started activities before the rebuild, so an intent left over
            // from the first run cannot be taken for one the second launch started.
            shadowOf(main.get()).clearNextStartedActivities()
            val again = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
            assertNull(shadowOf(again).nextStartedActivity)
        } finally {
            api.stop()
        }
    }
}
