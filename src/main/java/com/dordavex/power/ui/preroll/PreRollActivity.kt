/*
 * Shows a banner page in a WebView and turns the first link the page opens into this screen's
 * result. The base class passes the launch extras to getBundle, which reads the page address and
 * the banner name from them. Links on the app's own authority become a deep link returned under
 * "data". Links to any other host go to openWebView. In both cases the screen then finishes. The
 * loading indicator shown before the page loads is hidden once the page finishes.
 */
package com.dordavex.power.ui.preroll

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.viewbinding.ViewBinding

import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityPreRollBinding
import com.dordavex.power.utils.POWERAPP_AUTHORITY_URL
import com.dordavex.power.utils.changeNavigationBarColor
import com.dordavex.power.utils.makeDeepLink

class PreRollActivity : BaseActivity() {
    override fun getLayoutId(): ViewBinding = ActivityPreRollBinding.inflate(layoutInflater)

    override val binding: ActivityPreRollBinding
        get() = super.binding as ActivityPreRollBinding

    /**
     * When the extras have no "bannerUrl", no page is loaded and only the close button gets a
     * listener.
     */
    override fun getBundle(bundle: Bundle) {
        window.changeNavigationBarColor(Color.BLACK)
        bundle.getString("bannerUrl")?.let {
            showLoadingProgress()
            binding.acPreRollWv.apply {
                // Cache and history are cleared before loading, so nothing from an earlier banner
                // is reused or reachable by going back.
                clearCache(true)
                clearHistory()
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                // A fully transparent background lets the activity's own background show through
                // until the page draws.
                setBackgroundColor(0x00000000)
                setLayerType(WebView.LAYER_TYPE_NONE, null)
                loadUrl(it)
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        val uri = request?.url.toString()
                        // An empty address cancels and closes. An address with no authority falls
                        // through to return false, so the WebView loads it itself.
                        if (uri.isNotEmpty()) {
                            if (Uri.parse(uri).authority != null) {
                                if (Uri.parse(uri).authority == POWERAPP_AUTHORITY_URL) {
                                    // Here makeDeepLink gets only the address and serves as a
                                    // check. The extra returned to the caller is built by a second
                                    // call that also passes the banner name.
                                    if (makeDeepLink(uri) != null) {
                                        setResult(Activity.RESULT_OK, Intent().apply {
                                            putExtra(
                                                "data",
                                                makeDeepLink(uri, bundle.getString("bannerName"))
                                            )
                                        })
                                    } else {
                                        setResult(Activity.RESULT_CANCELED)
                                    }
                                    finish()
                                } else {
                                    // A link on any other host is handed to openWebView, and this
                                    // screen closes as cancelled, so the caller gets no deep link.
                                    openWebView(uri)
                                    setResult(Activity.RESULT_CANCELED)
                                    finish()
                                }
                                return true
                            }
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        return false
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        hideLoadingProgress()
                        super.onPageFinished(view, url)
                    }
                }
            }
        }
        // Closing with the button calls no setResult, so the caller receives the default cancelled
        // result.
        binding.acPreRollBtnClose.setOnClickListener {
            finish()
        }
    }

}
