package com.dordavex.power.start

import android.app.Activity
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: not a test, it asserts nothing. Starts the API stand-in, launches the app
 * from its launcher activity, follows each activity it starts, prints each screen's visible text
 * and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val api = AppDriver.startApi()
        println("API stand-in: ${api.baseUrl()}")
        AppDriver.prepareDevice()
        var activity: Activity? = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val out = File(System.getProperty("power.out", "target"), "screens")
        var n = 0
        while (activity != null && n < 10) {
            val current: Activity = activity
            AppDriver.runUntil(8000) { current.isFinishing }
            n++
            val png = AppDriver.savePng(current, File(out, "%02d-%s.png".format(n, current.javaClass.simpleName)))
            println("== screen $n: ${current.javaClass.simpleName} ($png)")
            AppDriver.visibleText(current).forEach { println("   $it") }
            activity = AppDriver.follow<Activity>(current)
        }
        api.stop()
    }
}
