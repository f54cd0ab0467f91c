/*
 * Turns a list of Controls into RecyclerView rows, each drawn by one of eight holder classes
 * chosen from the control's type string. getItemViewType maps that string to an integer code,
 * onCreateViewHolder inflates the layout for the code, and onBindViewHolder casts the holder back
 * and calls its bindItem with the position. Every holder reads its control from the shared list by
 * position, fills its views, loads the icon through setImage and attaches a click action.
 * Depending on the cell, that action dials, mails, opens a link, plays a video or starts a
 * WhatsApp chat. A type string matching none of the known names is shown as an HTML cell in a
 * WebView.
 */
package com.dordavex.power.ui.channels.info

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.channels.info.Controls
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeCall
import com.dordavex.power.utils.getMimeType
import com.dordavex.power.utils.openLinkFromExternal
import com.dordavex.power.utils.openVideoPlayer
import com.dordavex.power.utils.sendMail
import com.dordavex.power.utils.setUnderlineToText
import com.dordavex.power.utils.show

/**
 * The list is read by index in getItemViewType and in every bindItem, so changing its size or
 * order without notifying the adapter can leave a position past its end or pointing at a control
 * of another type than its holder.
 */
class ChannelInfoAdapter(val list: List<Controls>, mContext: Context)  : BaseAdapter(mContext) {
    /**
     * These codes are returned by getItemViewType and compared in both dispatch methods, so each
     * must be distinct. itemHTMLCell is never compared directly and reaches its holder only
     * through the final else.
     */
    private var itemTextCell = 0
    private val itemPhoneCell = 1
    private val itemMailCell = 2
    private val itemHTMLCell = 3
    private val itemVideoCell = 4
    private val itemExternalLinkCell = 5
    private val itemWhatsAppCell = 6
    private val itemFuddyCell = 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The branch order must agree with onBindViewHolder, which casts to the class built here
        // for each code; a mismatch throws ClassCastException on bind.
        return if (viewType == itemTextCell) {
            ItemTextCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_textcell, parent, false))
        } else if (viewType == itemPhoneCell) {
            ItemPhoneCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_phonecell, parent, false))
        } else if (viewType == itemMailCell) {
            ItemMailCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_mailcell, parent, false))
        } else if (viewType == itemVideoCell) {
            ItemVideoCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_videocell, parent, false))
        } else if (viewType == itemExternalLinkCell) {
            // External link rows reuse the text cell layout, which is why
            // ItemExternalLinkViewHolder looks up the same item_row_textcell ids as
            // ItemTextCellViewHolder.
            ItemExternalLinkViewHolder(inflater.inflate(R.layout.item_row_channel_info_textcell, parent, false))
        } else if (viewType == itemWhatsAppCell) {
            ItemWhatsAppCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_whatsappcell, parent, false))
        } else if (viewType == itemFuddyCell) {
            ItemFuddyCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_fuddycell,parent,false))
        } else {
            ItemHTMLCellViewHolder(inflater.inflate(R.layout.item_row_channel_info_htmlcell, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is the code getItemViewType gave for the position, and each cast below relies on
        // onCreateViewHolder having built the matching holder class for it.
        val viewType = holder.itemViewType
        if (viewType == itemTextCell) {
            (holder as ItemTextCellViewHolder).bindItem(position)
        } else if (viewType == itemPhoneCell) {
            (holder as ItemPhoneCellViewHolder).bindItem(position)
        } else if (viewType == itemMailCell) {
            (holder as ItemMailCellViewHolder).bindItem(position)
        } else if (viewType == itemVideoCell) {
            (holder as ItemVideoCellViewHolder).bindItem(position)
        } else if (viewType == itemExternalLinkCell) {
            (holder as ItemExternalLinkViewHolder).bindItem(position)
        } else if (viewType == itemWhatsAppCell) {
            (holder as ItemWhatsAppCellViewHolder).bindItem(position)
        } else if (viewType == itemFuddyCell) {
            (holder as ItemFuddyCellViewHolder).bindItem(position)
        } else {
            (holder as ItemHTMLCellViewHolder).bindItem(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        val o = list[position]
        // Matching is exact and case-sensitive, so "textcell" or " TextCell" fall through to the
        // HTML cell. The string matched for itemFuddyCell is spelled FuudyCell.
        return if (o.type.equals("TextCell", ignoreCase = false)) {
            itemTextCell
        } else if (o.type.equals("PhoneCell", ignoreCase = false)) {
            itemPhoneCell
        } else if (o.type.equals("MailCell", ignoreCase = false)) {
            itemMailCell
        } else if (o.type.equals("VideoCell", ignoreCase = false)) {
            itemVideoCell
        } else if (o.type.equals("ExternalLinkCell", ignoreCase = false)) {
            itemExternalLinkCell
        } else if (o.type.equals("WhatsAppCell", ignoreCase = false)) {
            itemWhatsAppCell
        } else if (o.type.equals("FuudyCell", ignoreCase = false)) {
            itemFuddyCell
        } else {
            // Any other value, including an empty string, yields the HTML cell, so unknown control
            // types render their content as HTML.
            itemHTMLCell
        }
    }

    private inner class ItemVideoCellViewHolder(val view: View) : BaseViewHolder(view) {
        private val text: TextView = view.findViewById(R.id.item_row_videocell_tv_content)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_videocell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            // Text is set only when content is present; null content leaves whatever text the
            // recycled view last held.
            if (c.content != null) text.text = c.content
            view.setOnClickListener {
                // Passes the control's title and link to openVideoPlayer, with null for two of the
                // other arguments and true for the last one.
                openVideoPlayer(mActivityContext, c.title, null, c.link, null,true)
            }
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    private inner class ItemExternalLinkViewHolder(val view: View) : BaseViewHolder(view) {
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_textcell_iv)
        private val tvTitle: TextView = view.findViewById(R.id.item_row_textcell_tv_title)
        private val tvContent: TextView = view.findViewById(R.id.item_row_textcell_tv_content)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            // Each optional field is shown or hidden in both branches so a recycled row never
            // keeps the title or content of a control bound to it earlier.
            if (c.title != null) {
                tvTitle.text = c.title
                tvTitle.show()
            } else {
                tvTitle.hide()
            }
            if (c.content != null) {
                tvContent.text = c.content
                tvContent.show()
            } else {
                tvContent.hide()
            }
            // The listener is cleared when there is no link, since the same view may still carry a
            // click action from a previous binding.
            if (c.link != null) {
                view.setOnClickListener {
                    val url = c.link
                    // Logs the link before opening it; a link that is empty but not null passes
                    // the check above and does nothing when tapped.
                    debug("link:$url")
                    if (!url.isNullOrEmpty()) {
                        mActivityContext.openLinkFromExternal(url)
                    }
                }
            } else {
                view.setOnClickListener(null)
            }
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    private inner class ItemTextCellViewHolder(val view: View) : BaseViewHolder(view) {
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_textcell_iv)
        private val tvTitle: TextView = view.findViewById(R.id.item_row_textcell_tv_title)
        private val tvContent: TextView = view.findViewById(R.id.item_row_textcell_tv_content)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            if (c.title != null) {
                tvTitle.text = c.title
                tvTitle.show()
            } else {
                tvTitle.hide()
            }
            if (c.content != null) {
                tvContent.text = c.content
                tvContent.show()
            } else {
                tvContent.hide()
            }
            if (c.link != null) {
                view.setOnClickListener {
                    val url = c.link
                    if (url != null && url.isNotEmpty()) {
                        // The suffix test is case-sensitive. A link ending in report.pdf goes to
                        // openLinkFromExternal, while one ending in report.PDF, or any other link,
                        // goes to openWebView.
                        if (url.endsWith(".pdf")){
                            mActivityContext.openLinkFromExternal(url)
                        }else{
                            mActivityContext.openWebView(url)
                        }
                    }
                }
            } else {
                view.setOnClickListener(null)
            }
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    private inner class ItemPhoneCellViewHolder(view: View) : BaseViewHolder(view) {
        private val tvContent: TextView = view.findViewById(R.id.item_row_phonecell_tv_content)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_phonecell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            if (c.content != null) {
                // The number goes through setUnderlineToText rather than a plain text assignment,
                // and only this text view, not the whole row, takes the tap below.
                setUnderlineToText(tvContent, c.content)
            }
            // setOnClickListener returns Unit, never null, so the elvis branch runs only when
            // content is null and then removes any listener left from a recycled row.
            c.content?.let {
                tvContent.setOnClickListener {
                    makeCall(c.content, mActivityContext)
                }
            } ?: tvContent.setOnClickListener(null)
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    private inner class ItemWhatsAppCellViewHolder(view: View) : BaseViewHolder(view) {
        private val tvSubContent: TextView = view.findViewById(R.id.item_row_whatsappcell_tv_sub_content)
        private val tvContent: TextView = view.findViewById(R.id.item_row_whatsappcell_tv_content)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_whatsappcell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            c.content?.let {
                setUnderlineToText(tvSubContent, c.content)
            }

            // An empty title is treated like a missing one, so the heading view is hidden in both
            // cases.
            if (c.title != null && c.title.isNotEmpty()){
                tvContent.text = c.title
                tvContent.show()
            }else{
                tvContent.hide()
            }

            c.content?.let {
                tvSubContent.setOnClickListener {
                    // The digit 9 is placed directly before the content, so content 5551234 gives
                    // a wa.me path of 95551234. The same string becomes both the intent's data and
                    // its EXTRA_TEXT.
                    val msg = "https://wa.me/9${c.content}"
                    val waintent = Intent(Intent.ACTION_VIEW)
                    waintent.putExtra(Intent.EXTRA_TEXT, msg)
                    waintent.data = Uri.parse(msg)
                    // ACTION_VIEW on that URI lets the system choose the handling app, and the
                    // call passes no options bundle.
                    ContextCompat.startActivity(mActivityContext, waintent,null)
                }
            } ?: tvSubContent.setOnClickListener(null)
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    private inner class ItemFuddyCellViewHolder(var view : View) : BaseViewHolder(view){
        private val tvContent: TextView = view.findViewById(R.id.item_row_fuddycell_txtcontent)
        private val tvSubContent : TextView = view.findViewById(R.id.item_row_fuddycell_txtsubcontent)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_fuddycell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            // The title is assigned even when null, which clears the view. The subtitle is set and
            // shown only for non-empty content; otherwise its visibility is left as it was.
            tvContent.text = c.title
            if (!c.content.isNullOrEmpty()) {
                tvSubContent.text = c.content
                tvSubContent.show()
            }
            if (c.link != null) {
                view.setOnClickListener {
                    val url = c.link
                    if (!url.isNullOrEmpty()) {
                        mActivityContext.openLinkFromExternal(url)
                    }
                }
            } else {
                view.setOnClickListener(null)
            }
            // Passes 150 for the two numeric arguments of setImage, where every other holder
            // passes 92.
            setImage(c.icon, 150, 150, ivIcon)
        }
    }
    private inner class ItemMailCellViewHolder(val view: View) : BaseViewHolder(view) {
        private val tvContent: TextView = view.findViewById(R.id.item_row_mailcell_tv_content)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_mailcell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            if (c.content != null) {
                tvContent.text = c.content
            }
            c.content?.let {
                view.setOnClickListener {
                    // sendMail receives the content text unchanged. The listener sits on the whole
                    // row here, unlike the phone cell, which listens on its text view only.
                    sendMail(c.content, mActivityContext)
                }
            } ?: view.setOnClickListener(null)
            setImage(c.icon, 92, 92, ivIcon)
        }
    }

    inner class ItemHTMLCellViewHolder(view: View) : BaseViewHolder(view) {
        private val wvDescription: WebView = view.findViewById(R.id.item_row_htmlcell_webview)
        private val ivIcon: ImageView = view.findViewById(R.id.item_row_htmlcell_iv)

        override fun bindItem(pos: Int) {
            val c = list[pos]
            // JavaScript is on for the injected markup while file access and file-URL cross-origin
            // access stay off. These settings are applied again on every bind.
            wvDescription.settings.javaScriptEnabled = true
            wvDescription.settings.allowFileAccess = false
            wvDescription.settings.allowFileAccessFromFileURLs = false
            wvDescription.settings.allowUniversalAccessFromFileURLs = false
            // A fully transparent color lets the row background show through the page.
            wvDescription.setBackgroundColor(0x00000000)
            wvDescription.setLayerType(View.LAYER_TYPE_NONE, null)
            wvDescription.loadDataWithBaseURL("file:///android_res/", htmlType(c.content), getMimeType(), "utf-8", null)
            wvDescription.webViewClient = object : WebViewClient() {
                // Every navigation the page starts, such as a tapped anchor, is passed to
                // openWebView. Returning true stops this embedded WebView from loading it itself.
                // A null url arrives there as the text "null" through toString.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    mActivityContext.openWebView(url.toString())
                    return true
                }
            }
            setImage(c.icon, 92, 92, ivIcon)
        }

        private fun htmlType(description: String?): String {
            // Wraps the content in a full page with a device-width viewport, the gilroy_medium
            // font, zero margins, black text at 0.8em and no link underlines. The content is
            // inserted without escaping, so it is parsed as markup.
            return when (description) {
                null -> ""
                else -> "<html><head>" +
                        "<meta charset='UTF-8'>" +
                        "<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>" +
                        "<style> @font-face{font-family:'gilroy_medium';src:url('font/gilroy_medium.otf')} body {font-family:'gilroy_medium';margin:0px;padding:0px;color:rgb(0,0,0);font-size:0.8em;line-height:1.5em}a{text-decoration:none}</style>" +
                        "</head>" +
                        "<body>" +
                        description +
                        "</body>" +
                        "</html>"
            }
        }
    }

}
