/*
 * Drives the app under Robolectric against the API that AppDriver.startApi starts. It taps a
 * videocast entry and waits for VideocastViewFragment. It then checks the player intent the main
 * activity started, launches VideoPlayerActivity from that intent, and checks that the list loads
 * a second page.
 */
package com.dordavex.power.ui.videocast

import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.ContentDriver.await
import com.dordavex.power.ui.ContentDriver.list
import com.dordavex.power.ui.ContentDriver.main
import com.dordavex.power.ui.ContentDriver.start
import com.dordavex.power.ui.ContentDriver.tapInList
import com.dordavex.power.ui.players.videoplayer.VideoPlayerActivity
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
class VideocastTest {

    /** A videocast on the home page opens the videocast page, which opens that video in the player; page 2 loads. */
    @Test
    fun homeVideocastOpensThePlayerAndTheListPages() {
        // The API is stopped in the finally block, so a failing assertion does not leave it
        // running for later tests.
        val api = AppDriver.startApi()
        try {
            start()
            tapInList("Stüdyo Canlı: Luna Vega")
            await<VideocastViewFragment>()
            // nextStartedActivity takes the intent off the shadow's queue, so it can be read only
            // once.
            val video = shadowOf(main).nextStartedActivity
            assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
            val extras = video.getBundleExtra("bundle")!!
            assertEquals("Stüdyo Canlı: Luna Vega", extras.getString("title"))
            // Only the prefix is compared, so anything the app appends after the media path does
            // not fail the test.
            assertTrue(extras.getString("mediaUrl")!!.startsWith(api.baseUrl() + "media/video/9001"))
            val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, video).setup().get()
            assertTrue(!player.isFinishing)
            // The first page holds 10 rows. After a long scroll the adapter must reach 12, which
            // means a second page of 2 rows was fetched and appended.
            assertEquals(10, list().adapter!!.itemCount)
            list().scrollBy(0, 100000)
            assertTrue(AppDriver.runUntil { list().adapter!!.itemCount == 12 })
        } finally {
            api.stop()
        }
    }
}
