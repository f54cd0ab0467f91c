/*
 * Binds videocast items into rows showing name, date, formatted duration and cover image. Rows
 * read straight from the list given by the caller, so the caller's later changes show after a
 * notify. A row tap goes to mCallback when one is set. The more button opens a share bottom sheet.
 * Its info button appears only for items with a description and leads to an info dialog with a
 * resized cover.
 */
package com.dordavex.power.ui.videocast.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.videocast.ModuleItemsForVideocastView
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.powerAppLink
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showAudiocastInfo
import com.dordavex.power.utils.toNiceTime
import com.dordavex.power.utils.toPx

class VideocastListAdapter(mContext: Context, val list: List<ModuleItemsForVideocastView>) :
    BaseListAdapter(mContext, list) {

    /**
     * Load size passed to setImage for both the row cover and the info-dialog cover.
     */
    internal val imageHeight = 345
    internal val imageWidth = 195
    /**
     * Dialog cover size in dp, converted with toPx before the image loads.
     */
    internal val imageViewHeight = 65
    internal val imageViewWidth = 115

    /**
     * Assigned by the owner after construction; clicks check isInitialized, so an unset callback
     * just drops taps.
     */
    lateinit var mCallback: ItemClickListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_row_videocastview, parent, false)
        return VideocastViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates VideocastViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideocastViewHolder).bindItem(position)
    }


    /**
     * Inner so bindItem can read the adapter's list, image sizes and mCallback.
     */
    inner class VideocastViewHolder(val view: View) : BaseViewHolder(view) {

        val ivCover: ImageView = view.findViewById(R.id.item_row_videocastview_iv_cover)
        val tvName: TextView = view.findViewById(R.id.item_row_videocastview_name)
        val niceDate: TextView = view.findViewById(R.id.item_row_videocastview_nicedate)
        val btnMore: ImageButton = view.findViewById(R.id.item_row_videocastview_btn_more)
        val tvDuration: TextView = view.findViewById(R.id.item_row_videocastview_txt_duration)


        override fun bindItem(pos: Int) {
            // Indexes the shared list directly, so the list must not shrink without a notify.
            val item = list[pos]

            tvName.text = item.name

            niceDate.text = item.niceDate

            tvDuration.text = item.duration.toNiceTime()

            setImage(item.image, imageWidth, imageHeight, ivCover, -1)

            btnMore.setOnClickListener {

                // Falls back to the app link when the item has no baseURL.
                val linkToShare = item.baseURL ?: powerAppLink
                // The format string receives the name first and then the date.
                val shareMsg = String.format(
                    mActivityContext
                        .resources
                        .getString(R.string.txt_listen_videocast_on_powerapp),
                    item.name, item.niceDate
                )

                // Of the sheet callback's arguments, only the info button and the dialog are used.
                getBottomSheet(mActivityContext, makeShareBundle(linkToShare, shareMsg)) { _, _, btnInfo, _, _, _, _, _, dialog ->

                    if (item.description != null) {
                        // The button is only revealed here; for items without a description it
                        // keeps its layout default.
                        btnInfo.show()
                        btnInfo.setOnClickListener {
                            dialog.dismiss()
                            // The info dialog is opened from the sheet's dismiss callback instead
                            // of directly.
                            dialog.onDismiss {
                                showAudiocastInfo(
                                    mActivityContext,
                                    item.description,
                                    item.name, item.niceDate, null
                                ) { _, _, ivCover ->
                                    ivCover.layoutParams.width = imageViewWidth.toPx(mActivityContext)
                                    // Overrides the dialog cover's layout size before the image is
                                    // loaded into it.
                                    ivCover.layoutParams.height = imageViewHeight.toPx(mActivityContext)

                                    setImage(item.image, imageWidth, imageHeight, ivCover)
                                }
                            }
                        }
                    }
                }
            }

            view.setOnClickListener {
                if (::mCallback.isInitialized) {
                    mCallback.onItemClick(item)
                }
            }
        }
    }

    /**
     * Implemented by VideocastViewFragment, which opens the tapped item in the player.
     */
    interface ItemClickListener {
        fun onItemClick(videoItem: ModuleItemsForVideocastView)
    }

}
