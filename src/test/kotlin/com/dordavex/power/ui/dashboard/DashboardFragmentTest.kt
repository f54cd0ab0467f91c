/*
 * Checks the home page of the main screen: how many module rows there are, a slider that advances
 * without input, and items that open their pages. Before each test a server is started with a
 * one-unit slider interval, the device is prepared, MainActivity is opened, and the dashboard's
 * module list is stored for the tests.
 */
package com.dordavex.power.ui.dashboard

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apistub.ApiServer
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.audiocast.view.AudioCastViewFragment
import com.dordavex.power.ui.channels.list.ChannelListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DashboardFragmentTest {

    private lateinit var api: ApiServer
    private lateinit var main: MainActivity
    private lateinit var modules: RecyclerView

    @Before
    fun start() {
        // The short auto-scroll interval lets the slider move to its second item within the 5000
        // ms wait.
        api = AppDriver.startApi().config("sliderAutoScrollInterval", 1)
        AppDriver.prepareDevice()
        main = MainScreen.open().get()
        // The tests read rows from this RecyclerView after the dashboard page is shown.
        modules = MainScreen.awaitPage<DashboardFragment>(main).requireView().findViewById(R.id.fr_category_and_list_rv)
    }

    @After
    fun stop() = api.stop()

    /** The first item of the home module row at [position]. */
    private fun firstItemOf(position: Int) =
        MainScreen.row(MainScreen.row(modules, position).findViewById(R.id.row_module_recyclerview), 0)

    @Test
    fun homeShowsModuleRowsAndASliderThatScrollsByItself() {
        assertEquals(9, modules.adapter!!.itemCount) // the slider and the eight modules of data.json's home
        val slider = MainScreen.row(modules, 0).findViewById<ViewPager2>(R.id.slider_container_view_pager)
        // The slider has three pages and starts on the first.
        assertEquals(3, slider.adapter!!.itemCount)
        assertEquals(0, slider.currentItem)
        assertTrue(AppDriver.runUntil(5000) { slider.currentItem == 1 })
    }

    @Test
    fun tappingAnItemOpensIt() {
        firstItemOf(4).performClick() // Podcastler: the first programme
        MainScreen.awaitPage<AudioCastViewFragment>(main)
    }

    @Test
    fun tappingAChannelOpensItsListToPlayIt() {
        firstItemOf(1).performClick() // Radyolar: Hit Radyo
        // The channel list must open with a route whose play=1 parameter asks for playback.
        MainScreen.awaitPage<ChannelListFragment>(main, "v3/Route/get?url=/kanallar/radyolar&play=1")
    }
}
