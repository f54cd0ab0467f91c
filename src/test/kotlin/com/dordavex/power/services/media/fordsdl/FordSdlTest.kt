package com.dordavex.power.services.media.fordsdl

import android.content.Intent
import com.dordavex.power.services.media.PowerMediaService
import com.dordavex.power.start.AppDriver
import com.dordavex.power.start.DeviceAudioTrack
import com.smartdevicelink.managers.SdlManager
import com.smartdevicelink.protocol.enums.FunctionID
import com.smartdevicelink.proxy.rpc.OnButtonPress
import com.smartdevicelink.proxy.rpc.OnHMIStatus
import com.smartdevicelink.proxy.rpc.enums.ButtonName
import com.smartdevicelink.proxy.rpc.enums.HMILevel
import com.smartdevicelink.proxy.rpc.enums.TriggerSource
import org.junit.After
import org.robolectric.android.controller.ServiceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** A Ford SYNC head unit: the SDL router's broadcast, then the head unit's callbacks handed on by the SDL stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceAudioTrack::class]) // the chosen channel still plays when the test looks
class FordSdlTest {
    private val api = AppDriver.startApi()
    private var service: ServiceController<PowerMediaService>? = null
    /** The service leaves the app's event bus as it is destroyed, so later tests' events don't reach it. */
    @After fun stop() {
        service?.destroy()
        api.stop()
    }

    /** The controller keeps its manager private: read it the way the head unit's transport would reach it. */
    private fun sdlManagerOf(service: PowerMediaService): SdlManager? {
        val controller = PowerMediaService::class.java.getDeclaredField("fordSdlController\$delegate")
            .apply { isAccessible = true }.get(service).let { (it as Lazy<*>).value as FordSdlController }
        return FordSdlController::class.java.getDeclaredField("sdlManager").apply { isAccessible = true }.get(controller) as SdlManager?
    }

    @Test
    fun routerBroadcastStartsTheSdlManagerAndTheHeadUnitGetsTheMenuPlaysAndSkips() {
        AppDriver.prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("sdl.router.startservice").setPackage(app.packageName).putExtra("sdl_enabled", true))
        var started: Intent? = null // the app may start other services of its own first
        assertTrue(AppDriver.runUntil {
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == PowerMediaService::class.java.name }
            started != null
        })
        val service = Robolectric.buildService(PowerMediaService::class.java, started).also { this.service = it }.create().startCommand(0, 1).get()
        val manager = sdlManagerOf(service)!!
        assertTrue(manager.isStarted)

        manager.managerListener.onStart()
        manager.notifyRPCNotification(FunctionID.ON_HMI_STATUS, OnHMIStatus().apply { hmiLevel = HMILevel.HMI_FULL; firstRun = true })
        val screen = manager.screenManager
        assertTrue(AppDriver.runUntil { screen.menu.isNotEmpty() })
        assertEquals("Radyolar", screen.menu[0].title)

        screen.menu[0].menuSelectionListener.onTriggered(TriggerSource.TS_MENU)
        assertTrue(AppDriver.runUntil { screen.presentedChoiceSets.isNotEmpty() })
        val choices = screen.presentedChoiceSets[0]
        choices.choiceSetSelectionListener.onChoiceSelected(choices.choices[2], TriggerSource.TS_MENU, 2)
        assertTrue(AppDriver.runUntil { service.currentPlayingID == 3 && screen.textField3 == "Romantik" })

        screen.getButtonListeners(ButtonName.SEEKRIGHT).single().onPress(ButtonName.SEEKRIGHT, OnButtonPress())
        assertTrue(AppDriver.runUntil { screen.textField3 == "Dans Radyo" })
    }
}
