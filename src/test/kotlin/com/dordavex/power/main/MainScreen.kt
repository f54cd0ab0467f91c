package com.dordavex.power.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The README's start up to the main screen, and the pages and rows it shows (tests of this area). */
object MainScreen {

    /** Splash loads the feed from the stand-in and starts MainActivity, which is created from that intent. */
    fun open(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        check(AppDriver.runUntil { splash.isFinishing }) { "splash did not finish" }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
    }

    /** The page fragment the navigator's current RouterController shows, or null while it loads. */
    fun page(main: MainActivity): Fragment? =
        (main.multipleStackNavigator.currentFragment as? RouterController)?.childFragmentManager?.fragments?.firstOrNull()

    /** Runs the app until the current page is a [T] (and, if given, the page of [serviceUrl]). */
    inline fun <reified T : Fragment> awaitPage(main: MainActivity, serviceUrl: String? = null): T {
        val ok = AppDriver.runUntil { page(main).let { it is T && (serviceUrl == null || it.tag == serviceUrl) } }
        check(ok) { "page is ${page(main)?.javaClass?.simpleName} ${page(main)?.tag}, not ${T::class.simpleName} $serviceUrl" }
        return page(main) as T
    }

    /** The row at [position] of [list], brought into view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        AppDriver.runUntil(1000) { list.findViewHolderForAdapterPosition(position) != null }
        if (list.findViewHolderForAdapterPosition(position) == null) { // a list in a closed drawer is not laid out
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 2000)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
