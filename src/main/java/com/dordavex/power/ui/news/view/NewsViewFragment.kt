/*
 * Renders one news article from a NewsViewResponse in fetchedViewData: cover image, title, date
 * and an HTML body in a WebView. The article text is wrapped in a small page with a viewport, a
 * UTF-8 charset and a stylesheet, then loaded against the app's resource base URL. Links inside
 * the article never navigate the WebView; they are passed to the activity's openWebView.
 */
package com.dordavex.power.ui.news.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.dordavex.power.databinding.FragmentNewsViewBinding
import com.dordavex.power.data.network.response.modules.custom.news.view.NewsViewResponse
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.getMimeType

class NewsViewFragment : GenericViewFragmentBase<NewsViewResponse>() {

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentNewsViewBinding.inflate(inflater, container, false)

    override val binding get() = super.binding as FragmentNewsViewBinding

    override fun fetchedViewData(response: NewsViewResponse) {
        // A response without data leaves every view unchanged.
        response.data?.let {
            // Set image
            it.image?.let { it1 -> setImage(it1, 745, 465, binding.ivFrNewsView) }

            // Set title
            binding.tvTitleFrNewsView.text = it.title
            // Title lines use 1.2 times their normal spacing, as in the news list rows.
            binding.tvTitleFrNewsView.setLineSpacing(0f, 1.2f)

            // Set date
            binding.tvDateFrNewsView.text = it.niceDate

            // Setup the webview
            binding.wvFrNewsView.settings.javaScriptEnabled = true
            // A fully transparent background lets the fragment's own background show under the
            // text.
            binding.wvFrNewsView.setBackgroundColor(Color.argb(0,0,0,0))
            binding.wvFrNewsView.setLayerType(View.LAYER_TYPE_NONE, null)

            // Add header
            var htmlData = "<html><head>"
            htmlData += "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
            htmlData += "<meta charset=\"UTF-8\">"
            htmlData += "<style>@font-face{font-family:'gilroy_medium';src:url('font/gilroy_medium.otf')} body {  font-family:'gilroy_medium';margin:0;padding:0;line-height:1.5em;color : lightgray;font-size:0.9em;}a{text-decoration:none;}</style>"
            htmlData += "</head>"
            htmlData += "<body>"

            // Add body
            htmlData += "<div>"
            htmlData += "<div>"+it.text+"</div>"
            htmlData += "</div>"

            // Add footer
            htmlData += "</body></html>"

            binding.wvFrNewsView.loadDataWithBaseURL("file:///android_res/" , htmlData, getMimeType(), "utf-8", null)
            binding.wvFrNewsView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Every link tap returns true, so the WebView stays on the article; only
                    // non-empty URLs are passed to openWebView.
                    val url = request?.url.toString()

                    if (url.isNotEmpty())
                        mActivity.openWebView(url)
                    return true
                }
            }
        }
    }
}
