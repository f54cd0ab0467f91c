/*
 * Listens to the accelerometer while the service runs and, when a logged-in user shakes, fetches
 * shake campaign data in the background and opens ShakeWinActivity with it. onCreate registers a
 * ShakeDetector with the sensor manager and attaches the inner OnShakeListener, which calls
 * ShakeRepository on ioScope. The untyped API result is converted with Gson into ShakeResponse; a
 * 200 status with data triggers a vibration and the activity launch. requestStarted limits this to
 * one request at a time, and releaseService cancels the coroutine job and unregisters the sensor
 * when the task is removed or the service is destroyed.
 */
package com.dordavex.power.services.shake

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import com.google.gson.reflect.TypeToken
import com.dordavex.power.AppContainer
import com.dordavex.power.PowerApplication
import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.NetworkConnectionInterceptor
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.shakewin.ShakeResponse
import com.dordavex.power.ui.shakewin.ShakeWinActivity
import com.dordavex.power.utils.debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShakeListenerService : Service() {
    /**
     * Parent of every coroutine on ioScope, so cancelling it in releaseService also cancels a
     * shake request still in flight.
     */
    private val job = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var shakeDetector: ShakeDetector? = null
    private val powerShakerBinder: IBinder = PowerShakerBinder()

    private val onShakeListener: OnShakeListener = OnShakeListener()
    /**
     * Set before a request is launched and cleared once it ends, so shakes arriving meanwhile are
     * ignored instead of starting parallel requests.
     */
    var requestStarted = false
    /**
     * Created on the first qualifying shake, from the application context.
     */
    internal val repository by lazy {
        val api = PowerApi.invoke(NetworkConnectionInterceptor(context))
        ShakeRepository(api)
    }
    private val context: Context by lazy { applicationContext }
    private val powerApplication: PowerApplication by lazy { application as PowerApplication }
    internal val appContainer: AppContainer by lazy { powerApplication.appContainer }

    override fun onBind(intent: Intent?): IBinder {
        return powerShakerBinder
    }

    override fun onCreate() {
        super.onCreate()
        try {
            if (sensorManager == null) {
                sensorManager =
                    getSystemService(SENSOR_SERVICE) as SensorManager
            }
            sensorManager?.also { sm ->
                sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let { sensor ->
                    if (accelerometer == null) accelerometer = sensor
                    if (shakeDetector == null) shakeDetector = ShakeDetector()
                    // The detector receives accelerometer events at the normal delay rate until
                    // releaseService unregisters it.
                    sm.registerListener(
                        shakeDetector,
                        accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                    shakeDetector?.setOnShakeListener(onShakeListener)
                }
            }

        } catch (e: Exception) {
            // On failure the service keeps running without shake detection; the error is only
            // logged.
            debug("ShakeListenerService Oncreate Error: ${e.message}")
        }
    }

    inner class PowerShakerBinder : Binder() {
        fun getService(): ShakeListenerService = this@ShakeListenerService
    }

    private inner class OnShakeListener : ShakeDetector.OnShakeListener {
        override fun onShake(count: Int) {
            if (!appContainer.provideSessionManager().isLoggedIn()) {
                return
            } else if (count > 1 && !requestStarted) {
                requestStarted = true
                ioScope.launch {
                    try {
                        val response =
                            repository.getDynamicDataServiceFromUrl("v3/Campaign/shake")

                        // The response comes back as Any?, so it is serialized to JSON and parsed
                        // again with a TypeToken to get a typed ShakeResponse.
                        val shakeResponseData =
                            appContainer.provideGSON()
                                .fromJson<ShakeResponse>(
                                    appContainer.provideGSON()
                                        .toJson(response),
                                    object : TypeToken<ShakeResponse>() {}.type
                                )

                        if (shakeResponseData.meta?.status == 200 && shakeResponseData.data != null) {
                            vibratePhone()

                            val intent = Intent(
                                this@ShakeListenerService,
                                ShakeWinActivity::class.java
                            )
                            // Needed because the activity is started from a Service rather than
                            // from an activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val bundle = Bundle()
                            // The activity reads the data through the "bundle" extra and the
                            // "data" key, so both names must stay in step with it.
                            bundle.putParcelable("data", shakeResponseData.data)
                            intent.putExtra("bundle", bundle)

                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        debug("ioscope error: $e")
                    }
                    // Runs after either a success or a caught error, so the next shake can start a
                    // new request.
                    requestStarted = false
                }

            }
        }
    }

    internal fun vibratePhone() {
        val vibrator = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            // Vibrate for 500 milliseconds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        500,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(500)
            }
        }
    }


    internal inner class ShakeRepository(val api: PowerApi) : ApiRequest() {
        suspend fun getDynamicDataServiceFromUrl(serviceUrl: String): Any? {
            return request {
                // Post params are fetched again on every call, so each request carries the current
                // values.
                val postParams = appContainer.providePostParams().getPostParams()
                api.getDynamicDataServiceFromUrl(
                    serviceUrl = serviceUrl,
                    postParams = postParams
                )

            }
        }

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the app away also stops shake detection, not only destroying the service.
        releaseService()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        releaseService()
        super.onDestroy()
    }

    /**
     * Reached from both onTaskRemoved and onDestroy; stopSelf ends the service when it is called
     * from the task-removal path.
     */
    private fun releaseService() {
        job.cancel()
        sensorManager?.unregisterListener(shakeDetector)
        stopSelf()
    }
}
