/*
 * Shows the web page named in the launching bundle inside an in-app WebView, with a custom toolbar
 * of close, refresh, back and forward buttons. getBundle reads the "openURL" and "title" extras,
 * wires the buttons, configures and loads the page, then installs a WebViewClient that toggles the
 * loading indicator and updates the title and navigation buttons after each page. isFirstLoad is
 * shared between the lifecycle callbacks and onPageStarted so the indicator is not shown a second
 * time for the first page.
 */
package com.dordavex.power.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityWebViewBinding
import com.dordavex.power.utils.show
import java.net.MalformedURLException
import java.net.URL

class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): ViewBinding {
        return ActivityWebViewBinding.inflate(layoutInflater)
    }

    override val binding: ActivityWebViewBinding
        get() = super.binding as ActivityWebViewBinding

    override fun onStart() {
        super.onStart()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun getBundle(bundle: Bundle) {
        // A missing or empty "openURL" skips all setup and finishes the activity in the else
        // branch.
        val ww = bundle.getString("openURL", "")
        if (ww.isNotEmpty()) {
            showLoadingProgress()
            val url: URL = try {
                URL(ww)
            } catch (e: MalformedURLException) {
                URL("http://$ww")
            }
            val title = bundle.getString("title", "")
            binding.acWebviewTxtSubtitle.text = url.host
            if (title.isNotEmpty()) {
                binding.acWebviewTxtTitle.text = title
            }

            binding.acWebviewBtnClose.setOnClickListener { this.finish() }
            binding.acWebviewBtnRefresh.setOnClickListener { webView.reload() }
            binding.acWebviewBtnGoBack.setOnClickListener {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
            binding.acWebviewBtnGoForward.setOnClickListener {
                if (webView.canGoForward()) {
                    webView.goForward()
                }
            }
            webView.settings.javaScriptEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.loadUrl(url.toString())

            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    // While isFirstLoad is still true, the indicator shown in getBundle is left as
                    // is; only navigations after onResume show it again.
                    if (!isFirstLoad) {
                        showLoadingProgress()
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    hideLoadingProgress()
                    // The bundle title wins; the page's own title fills the field only when no
                    // title was passed.
                    if (title.isEmpty()) {
                        binding.acWebviewTxtTitle.text = view?.title
                    }
                    // The forward button state set here is always overwritten by the canGoForward
                    // check below, so its final state depends only on that check.
                    if (webView.canGoBack()) {
                        binding.acWebviewBtnGoBack.show()
                        binding.acWebviewBtnGoBack.isEnabled = true
                        binding.acWebviewBtnGoBack.alpha = 1f
                        binding.acWebviewBtnGoForward.show()
                        binding.acWebviewBtnGoForward.isEnabled = false
                        binding.acWebviewBtnGoForward.alpha = 0.2f
                    } else {
                        binding.acWebviewBtnGoBack.isEnabled = false
                        binding.acWebviewBtnGoBack.alpha = 0.2f
                    }
                    if (webView.canGoForward()) {
                        binding.acWebviewBtnGoForward.isEnabled = true
                        binding.acWebviewBtnGoForward.alpha = 1f
                    } else {
                        binding.acWebviewBtnGoForward.isEnabled = false
                        binding.acWebviewBtnGoForward.alpha = 0.2f
                    }
                }
            }
        } else {
            this.finish()
        }
    }

    val webView: WebView
        get() = binding.acWebviewVw

    /**
     * Cleared in onResume and reset in onDestroy.
     */
    private var isFirstLoad = true

    override fun onResume() {
        isFirstLoad = false
        super.onResume()
    }

    override fun onDestroy() {
        isFirstLoad = true
        super.onDestroy()
    }
}
