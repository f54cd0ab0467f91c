/*
 * Opens pages of the generic kinds from the drawer and the bottom navigation, and checks that
 * their rows and tiles lead to the right detail pages. The server is started before each test, but
 * MainActivity is opened only in openMain(), so a test can configure the server first. The paging
 * test shrinks the page size and the screen, so one scroll reaches the end and loads the next
 * page.
 */
package com.dordavex.power.ui.generic_ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiServer
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.main.MainScreen
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.agenda.AgendaListFragment
import com.dordavex.power.ui.chart.view.ChartViewFragment
import com.dordavex.power.ui.dashboard.DashboardFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryBoxFragment
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragment
import com.dordavex.power.ui.generic_ui.list.GenericListFragment
import com.dordavex.power.ui.schedule.ScheduleViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GenericPagesTest {

    private lateinit var api: ApiServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        api = AppDriver.startApi()
        AppDriver.prepareDevice()
    }

    @After
    fun stop() = api.stop()

    /**
     * openMain() waits for the dashboard so that the drawer and the bottom navigation are ready to
     * tap.
     */
    private fun openMain() {
        main = MainScreen.open().get()
        MainScreen.awaitPage<DashboardFragment>(main)
    }

    /**
     * This returns the page's RecyclerView with the fr_category_and_list_rv id.
     */
    private fun listOf(page: androidx.fragment.app.Fragment): RecyclerView = page.requireView().findViewById(R.id.fr_category_and_list_rv)

    @Test
    fun categoryPageRowsOpenTheirItems() {
        openMain()
        // The drawer row at position 6 is expected to be Listeler.
        MainScreen.row(main.binding.acMainRvNavItem, 6).performClick() // Listeler
        val modules = listOf(MainScreen.awaitPage<GenericCategoryFragment>(main))
        // Tapping the first item of the first module row opens a chart.
        MainScreen.row(MainScreen.row(modules, 0).findViewById(R.id.row_module_recyclerview), 0).performClick()
        MainScreen.awaitPage<ChartViewFragment>(main)
    }

    @Test
    fun gridTilesOpenTheirCategory() {
        openMain()
        main.binding.bottomNav.findViewById<View>(R.id.menu_agenda).performClick()
        val grid = listOf(MainScreen.awaitPage<GenericCategoryBoxFragment>(main))
        // The tile grid is laid out in two columns.
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        MainScreen.row(grid, 0).findViewById<View>(R.id.item_row_grid_iv).performClick()
        MainScreen.awaitPage<AgendaListFragment>(main)
    }

    /** One schedule a page, on a screen too short for one row, so scrolling reaches the end of page 1. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    fun listLoadsItsNextPageOnScrollAndOpensItsRows() {
        // With one schedule per page, the first load gives exactly one row.
        api.pageSize(1)
        openMain()
        MainScreen.row(main.binding.acMainRvNavItem, 7).performClick() // Yayın Akışı
        val list = listOf(MainScreen.awaitPage<GenericListFragment>(main, "v3/Route/get?url=/yayin-akisi"))
        assertEquals(1, list.adapter!!.itemCount)
        // On the 200dp-tall screen, scrolling by 200 px reaches the end of page 1, which makes the
        // list fetch page 2.
        list.scrollBy(0, 200)
        // This waits until page 2 has been added after page 1.
        assertTrue(AppDriver.runUntil { list.adapter!!.itemCount == 2 })
        MainScreen.row(list, 1).performClick()
        // The second row belongs to page 2 and opens its own schedule route.
        MainScreen.awaitPage<ScheduleViewFragment>(main, "v3/Route/get?url=/yayin-akisi/turkce-pop")
    }
}
