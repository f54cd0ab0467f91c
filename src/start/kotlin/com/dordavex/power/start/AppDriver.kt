package com.dordavex.power.start

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import org.robolectric.RuntimeEnvironment
import apistub.ApiServer
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs the app inside Robolectric as Android would: the API stand-in on loopback, a Wi-Fi
 * network, the launcher activity, then each activity it starts.
 */
object AppDriver {

    /** Starts the API stand-in on a free loopback port and points the app's API setting at it. */
    fun startApi(): ApiServer = ApiServer.start(0).also { System.setProperty("power.api.baseUrl", it.baseUrl()) }

    /**
     * The device as the app expects it: an ANDROID_ID, and a Wi-Fi network for its connectivity
     * check. The ID is set before the application is created (tests use @LazyApplication).
     */
    fun prepareDevice() {
        clearEventBus()
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2b8c6d0e1a4b37")
        connectWifi()
        installProviders()
    }

    /**
     * Android creates the content providers the manifest declares when the app's process starts
     * (Facebook's FacebookInitProvider, androidx.startup's InitializationProvider, ...); Robolectric
     * 4.18 leaves that off (AndroidTestEnvironment.installContentProviders), so this does it.
     */
    private fun installProviders() {
        // FileProvider keeps each authority's roots in a static cache, while each Robolectric test
        // has a data directory of its own: start from an empty cache, as a new process does.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        val app = RuntimeEnvironment.getApplication()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        app.packageManager.getPackageInfo(app.packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * The app's EventBus is a static that outlives a Robolectric test, with the last test's
     * activities and services still subscribed (and its sticky events): start from an empty bus,
     * as a new process does.
     */
    private fun clearEventBus() {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
        bus.removeAllStickyEvents()
    }

    private fun connectWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Counts the bytes of audio the app writes to the audio output from now on (see [DeviceAudioTrack]). */
    fun audioOut(): AtomicLong = AtomicLong().also { n ->
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> n.addAndGet(data.size.toLong()) }
    }

    /** Runs the main looper (and its clock) until [done] holds or [timeoutMs] pass. */
    fun runUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The last dialog this test's app showed. A page that the last test left loading can still fail
     * once this test runs the main looper, and show its dialog on that test's screen.
     */
    fun latestDialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.context.applicationContext === RuntimeEnvironment.getApplication() }

    /** The next activity [from] started, created and resumed from its intent, or null. */
    fun <T : Activity> follow(from: Activity): Activity? {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The text of every shown TextView (buttons included), top to bottom. */
    fun visibleText(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the activity's window into a PNG file. */
    fun savePng(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val dm = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, dm.widthPixels, dm.heightPixels)
        val bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
