/*
 * Lists the items of a fetched ListResponse, one row per item. Each row is either a native row
 * with a name, an optional value and a separator, or a WebView that renders the item's text as
 * styled HTML. getItemViewType makes the choice by whether text is null or empty, and the two
 * create and bind methods dispatch on that type. fetchedViewData installs the adapter only when
 * the response has a list.
 */
package com.dordavex.power.ui.freqs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.freqs.ModuleItemsForFreqView
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.getMimeType
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show

class FreqsViewFragment : GenericViewFragmentBase<ListResponse<ModuleItemsForFreqView>>() {

    inner class FregViewAdapter(mContext: Context, val list: List<ModuleItemsForFreqView>) :
        BaseListAdapter(mContext, list) {

        /**
         * onCreateViewHolder and onBindViewHolder treat every type other than itemContentType as a
         * web row.
         */
        private val itemWebViewType = 1

        private inner class FreqContentViewHolder(view: View) : BaseViewHolder(view) {
            val tvName =
                view.findViewById<TextView>(R.id.item_row_freq_view_name)!!
            val tvFreqNumber = view.findViewById<TextView>(R.id.item_row_freq_view_freq_number)
            val seperator =
                view.findViewById<RelativeLayout>(R.id.item_row_freq_view_seperator)

            override fun bindItem(pos: Int) {
                val item = list[pos]
                //Load content values
                tvName.text = item.name
                // Show/Hide TV
                tvFreqNumber.hide()
                // The value view is hidden first and shown again only for a non-empty value,
                // because recycled holders may still be showing an earlier item's value.
                if (item.value.toString().isNotEmpty()) {
                    tvFreqNumber.show()
                    tvFreqNumber.text = item.value
                }
                //Hide Seperator if its Last item
                if(list.isNotEmpty() && pos==list.size-1){
                    seperator.hide()
                } else seperator.show()
            }
        }

        inner class FreqWebViewHolder(view: View) : BaseViewHolder(view) {
            val freqWebView = view.findViewById<WebView>(R.id.item_row_freq_webview_view_wv)
            override fun bindItem(pos: Int) {
                val item = list[pos]
                // The transparent background lets the white HTML text appear over the row's own
                // background.
                freqWebView.setBackgroundColor(0x00000000)
                freqWebView.setLayerType(View.LAYER_TYPE_NONE, null)
                val finalHTMLString = "<html><head><meta charset=\"UTF-8\">" +
                    "<style>@font-face{font-family:'gilroy_medium';src:url('font/gilroy_medium.otf')} body { font-family:'gilroy_medium';margin:0;padding:0;line-height:1.5em;color : white;font-size:0.8em;}a{text-decoration:none;}</style>" +
                    "</head>" +
                    "<body>" +
                    "<div>" + item.text + "</div>" +
                    "</body></html>"
                freqWebView.loadDataWithBaseURL("file:///android_res/", finalHTMLString,
                    getMimeType(), "utf-8", null)
                // Link taps are passed to mActivityContext.openWebView, and returning true keeps
                // the row's WebView from navigating away from its content.
                freqWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                        mActivityContext.openWebView(url.toString())
                        return true
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == itemContentType) {
                val view = inflater.inflate(R.layout.item_row_freq_view, parent, false)
                FreqContentViewHolder(view)
            } else {
                val view =   inflater.inflate(R.layout.item_row_freq_webview_view, parent, false)
                FreqWebViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == itemContentType) {
                (holder as FreqContentViewHolder).bindItem(position)
            } else {
                (holder as FreqWebViewHolder).bindItem(position)
            }
        }

        /**
         * Null or empty text gives a native content row; any other text gives a web row.
         */
        override fun getItemViewType(position: Int): Int {
            val text = list[position].text
            return if (text.isNullOrEmpty()){
                itemContentType
            }else{
                itemWebViewType
            }
        }
    }

    override fun fetchedViewData(response: ListResponse<ModuleItemsForFreqView>) {
        // With no data or no list, no adapter is set and the list stays as it was.
        response?.data?.list?.let {
            setFetchedDataToRecyclerView(FregViewAdapter(mActivity, it))
        }
    }
}
