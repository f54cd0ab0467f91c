/*
 * Tests shake to win by pushing accelerometer readings into the SensorManager's listeners and
 * expecting ShakeWinActivity to start. startLoggedInMain adds the sensor, logs a member in, opens
 * the main screen and then clears started activities, so winScreen sees only what a shake starts.
 * shake must follow it, and winScreen waits up to five seconds, returning null if nothing starts.
 * The second test takes the network away so a shake does not win, then restores it and expects a
 * later shake to still work.
 */
package com.dordavex.power.services.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.auth.LoginActivity
import com.dordavex.power.ui.shakewin.ShakeWinActivity
import com.dordavex.power.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** Shake to win: the accelerometer's readings reach the detector of the service MainActivity binds. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShakeToWinTest {
    /**
     * Started per test instance and stopped after every test.
     */
    private val api = AppDriver.startApi()
    @After fun stop() = api.stop()
    /**
     * Read on each access instead of stored, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val sensors get() = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /** A logged-in member on the main screen, on a device with an accelerometer. */
    private fun startLoggedInMain() {
        AppDriver.prepareDevice()
        // Added before any activity starts, so the default accelerometer exists when the app looks
        // for it during startup.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.activity_login_txt_edit_email).text = "elif@example.com"
        login.findViewById<TextView>(R.id.activity_login_txt_edit_password).text = "elif1234"
        login.findViewById<View>(R.id.activity_login_btn_login).performClick()
        // The login screen finishes once the login has gone through, so the wait marks a logged-in
        // member.
        assertTrue(AppDriver.runUntil { login.isFinishing })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(AppDriver.runUntil { splash.isFinishing })
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        // Drops intents started during startup, so winScreen's first started activity can only
        // come from a shake.
        shadowOf(app).clearNextStartedActivities()
    }

    /** Two strong jolts, more than the detector's slop time (0.5 s) and less than its reset time (3 s) apart on the wall clock it reads, as the sensor would report them. */
    private fun shake() {
        // Advances the looper clock by a second before the jolts, so startup work runs first and
        // does not fall between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // before the jolts, not between them: under load that took seconds
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Thread.sleep moves the wall clock the detector reads: 600 ms is over the 0.5 s slop and
        // the two jolts stay within the 3 s reset.
        repeat(2) {
            Thread.sleep(600)
            // Each reading is 30, 4 and 9.8 on the three axes, about three times gravity in
            // magnitude.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 4f, 9.8f)).build())
        }
    }

    private fun winScreen(): ShakeWinActivity? {
        // Nothing started within 5000 means no win, which is reported as null rather than as a
        // failure.
        if (!AppDriver.runUntil(5000) { shadowOf(app).peekNextStartedActivity() != null }) return null
        val intent = shadowOf(app).nextStartedActivity
        // Any other started activity fails here rather than being skipped.
        assertEquals(ShakeWinActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ShakeWinActivity::class.java, intent).setup().get()
    }

    @Test
    fun shakingALoggedInAppOpensTheWinScreenWithTheResult() {
        startLoggedInMain()
        shake()
        val win = winScreen()!!
        // The win screen shows the result from the API, which carries a "KOD-" code.
        assertTrue(win.findViewById<TextView>(R.id.ac_shakewin_txt_response).text.contains("KOD-"))
    }

    @Test
    fun aShakeThatDoesNotWinLeavesShakingWorking() {
        startLoggedInMain()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current capabilities are saved so the network can be restored after the failed
        // shake.
        val wifi = cm.getNetworkCapabilities(cm.activeNetwork)
        // Empty capabilities leave the active network with no transport or internet, so the shake
        // cannot reach a win.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shake()
        assertNull(winScreen())
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        shake()
        // A second shake after the network returns must still open the win screen, so the failed
        // one left the detector working.
        assertTrue(winScreen() != null)
    }
}
