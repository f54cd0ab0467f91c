/*
 * Hosts a full-screen WebView that runs the TV web app and bridges it to the device. After each
 * page load it passes the display size to the page's updateScreenSize. The page calls
 * documentReady to hide the first-load loader. Remote media keys and Back become calls to page
 * functions, and Back falls back to an exit confirmation once the WebView has no history.
 */
package com.dordavex.power.tv

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.dordavex.power.R
import com.dordavex.power.databinding.ActivityMainTvBinding
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.showDialog

class MainTvActivity :  FragmentActivity() {


    private lateinit var binding: ActivityMainTvBinding

    /**
     * This is lazy, so it must not be read before onCreate assigns binding.
     */
    private val acMainWV: WebView by lazy { binding.acMainTvWv }

    private val powerJsInterface = "powerJsInterface"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainTvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Clearing history before the first load means canGoBack, which onBackPressed uses,
        // reflects only navigation in this session.
        acMainWV.clearHistory();



        with(acMainWV) {
            // The system property "power.tv.url" points the screen at another TV web app.
            loadUrl(System.getProperty("power.tv.url") ?: "https://smarttv.example/#/")
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            // Page scripts reach documentReady as powerJsInterface, which needs the JavaScript
            // setting enabled above.
            addJavascriptInterface(
                JavaScriptInterface(),
                powerJsInterface
            )

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {

                    super.onPageFinished(view, url)

                    val screenWidth = this@MainTvActivity.resources?.displayMetrics?.widthPixels
                    val screenHeight = this@MainTvActivity.resources?.displayMetrics?.heightPixels

                    // On a 1920x1080 display this evaluates updateScreenSize(1920,1080) in the
                    // page, after every finished page load.
                    acMainWV.loadUrl("javascript:updateScreenSize($screenWidth,$screenHeight);")
                }
            }
        }


    }

    private inner class JavaScriptInterface {

        @JavascriptInterface
        fun documentReady() {
            // The page calls the bridge on the WebView's own thread, not on the UI thread.
            runOnUiThread { binding.acMainTvLoaderFirstTime.hide() }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        debug("keycode : ${event?.keyCode} action ${event?.action}")
        // Only key-up events are translated, so each press makes one page call. Key-down events go
        // to the default dispatch, and unmapped key-up events are reported unhandled without
        // reaching it.
        return if (event != null && event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    acMainWV.loadUrl("javascript:nativePlayPauseButton();")
                    true
                }
                KeyEvent.KEYCODE_BACK -> {
                    // Back on key-up goes through onBackPressed, so the history check and exit
                    // dialog apply.
                    onBackPressed()
                    true
                }
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    acMainWV.loadUrl("javascript:nativeStopButton();")
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    acMainWV.loadUrl("javascript:nativePlayButton();")

                    true
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    acMainWV.loadUrl("javascript:nativePauseButton();")
                    true
                }
                KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                    acMainWV.loadUrl("javascript:nativeSkipForward();")
                    true
                }

                KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                    acMainWV.loadUrl("javascript:nativeSkipBackWard();")
                    true
                }
                else -> false
            }
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Leaving through Home or a similar user action closes the activity instead of keeping it in
     * the background.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        finish()
    }

    override fun onBackPressed() {
        if (acMainWV.canGoBack()) {
            // With history present, the page handles Back itself through mobileBackButton, not
            // WebView.goBack.
            acMainWV.loadUrl("javascript:mobileBackButton();")
        } else {
            val viewMessage = resources.getString(R.string.exit_app)
            showDialog(this, viewMessage, resources.getString(R.string.app_name)) { dialog ->
                dialog.positiveButton(text = this@MainTvActivity.resources.getString(R.string.txt_yes)) {
                    // Yes runs the default back handling, which finishes the activity; No only
                    // dismisses the dialog.
                    super.onBackPressed()
                }

                dialog.negativeButton(text = this@MainTvActivity.resources.getString(R.string.txt_no)) {
                    it.dismiss()
                }

            }.show()

        }
    }
}
