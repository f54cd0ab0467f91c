/*
 * Shows the page named by the "fullDeepLinkURL" argument in a WebView and titles the screen. When
 * a URL is present, a loading indicator is shown, the WebView is reset and configured, the page is
 * loaded, and a client is attached. That client hands each later navigation to the activity's
 * openWebView and hides the indicator once a page finishes. With no URL, the WebView is left
 * untouched and only the toolbar and title are set.
 */
package com.dordavex.power.ui.generic_ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentOpenDeepLinkBinding

class OpenDeepLinkOnFragment : BaseFragment() {

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentOpenDeepLinkBinding.inflate(inflater, container, false)
    }

    override val binding: FragmentOpenDeepLinkBinding
        get() {
            return super.binding as FragmentOpenDeepLinkBinding
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bundle.getString("fullDeepLinkURL")?.let { url ->
            showLoadingProgress()
            // Clears cache and history first, so each opening starts from a fresh WebView state.
            binding.frDeepLinkWv.clearCache(true)
            binding.frDeepLinkWv.clearHistory()
            binding.frDeepLinkWv.settings.javaScriptEnabled = true
            binding.frDeepLinkWv.settings.javaScriptCanOpenWindowsAutomatically = true
            // Zero is fully transparent ARGB, letting the fragment's own background show through.
            binding.frDeepLinkWv.setBackgroundColor(0x00000000)
            binding.frDeepLinkWv.setLayerType(View.LAYER_TYPE_NONE, null)
            binding.frDeepLinkWv.loadUrl(url)
            binding.frDeepLinkWv.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from following links itself, so every
                // navigation after the first load opens through the activity instead.
                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    mActivity.openWebView(request?.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    hideLoadingProgress()
                    super.onPageFinished(view, url)
                }
            }
        }

        val appName = mActivity.resources.getString(R.string.app_name)

        mActivity.showToolbarAndDisableFullScreen()
        showHideBackButton()
        val pageTitle = bundle.getString("pageTitle")
        // Falls back to the app name when the title is missing or blank; for example "  " trims to
        // empty and so shows the app name.
        setTitle(if (pageTitle != null && pageTitle.trim().isNotEmpty()) pageTitle else appName)
    }
}
