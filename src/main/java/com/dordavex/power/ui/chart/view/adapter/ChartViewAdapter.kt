/*
 * Binds chart entries to rows showing position, artist, title, cover, a rank-movement icon and a
 * play/pause button. The row whose ID equals the shared playingID gets the selected colour and a
 * pause icon, and every other row gets default colours and a play icon. Because of this, a full
 * rebind from the fragment is what keeps the icons current. Tapping a row with media, or its
 * button, starts the service with the whole list as the playlist from that position. Tapping the
 * button on the playing row posts a pause instead.
 */
package com.dordavex.power.ui.chart.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.chart.ChartListItem
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.playingID
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor

class ChartViewAdapter(mContext: Context, private val list: List<ChartListItem>, private val chartOwner: String?) : BaseAdapter(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ChartViewHolder(inflater.inflate(R.layout.item_row_chart_view, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChartViewHolder).bindItem(position)
    }

    private inner class ChartViewHolder(val view: View) : BaseViewHolder(view) {
        private val separator = view.findViewById<RelativeLayout>(R.id.row_chart_seperator)
        private val artistTitle = view.findViewById<TextView>(R.id.row_chart_txt_artist)
        private val title = view.findViewById<TextView>(R.id.row_chart_txt_title)
        private val txtPosition = view.findViewById<TextView>(R.id.row_chart_txt_position)
        private val imgRank = view.findViewById<ImageView>(R.id.row_chart_item_iv_rank)
        private val imgCover = view.findViewById<ImageView>(R.id.row_chart_item_iv_cover)
        private val playPauseButton = view.findViewById<ImageButton>(R.id.row_chart_btn_play_pause)

        override fun bindItem(pos: Int) {
            val item = list[pos]
            // The last row hides its separator, e.g. pos 9 in a list of 10. The emptiness check
            // always passes here, because list[pos] has already succeeded.
            if (list.isNotEmpty() && list.size - 1 == pos) {
                separator.hide()
            } else {
                separator.show()
            }

            // A null ID is never treated as playing.
            if (item.ID == null || playingID != item.ID) {
                artistTitle.setTextColor(R.color.white_opacity_60.toColor(mActivityContext))
                title.setTextColor(R.color.white.toColor(mActivityContext))
                playPauseButton.setImageResource(R.drawable.ic_play)
            } else {
                artistTitle.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                title.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                playPauseButton.setImageResource(R.drawable.ic_pause)
            }

            // previousRank 0 marks a new entry. Otherwise a larger previousRank means the item
            // moved to a smaller rank number, e.g. 5 to 2 shows the up icon. Past this first
            // branch, both ranks must be non-null or the assertions throw.
            if (item.previousRank == 0) {
                imgRank.setImageResource(R.drawable.chart_icon_new)
            } else if (item.previousRank!! > item.currentRank!!) {
                imgRank.setImageResource(R.drawable.chart_icon_up)
            } else if (item.previousRank!! < item.currentRank!!) {
                imgRank.setImageResource(R.drawable.chart_icon_down)
            } else {
                imgRank.setImageResource(R.drawable.chart_icon_stable)
            }

            // Reset first because holders are recycled: a row without media must not keep the
            // visible button or row listener left by an earlier item.
            playPauseButton.hide()
            view.setOnClickListener(null)
            if (item.media != null) {
                playPauseButton.show()
                view.setOnClickListener {
                    runPowerService(pos)
                }
                playPauseButton.setOnClickListener {
                    // Pauses only when a positive playingID equals this item's ID; otherwise it
                    // starts playback from this row.
                    if (playingID > 0 && playingID == item.ID) {
                        postMediaActionState(MediaActions.PAUSE, context = mActivityContext)
                    } else {
                        runPowerService(pos)
                    }
                }
            }

            artistTitle.text = item.artist
            title.text = item.title
            // The shown position is the 1-based adapter index, not currentRank.
            txtPosition.text = (pos + 1).toString()
            setImage(item.image, 100, 100, imgCover)
        }

        /**
         * Passes the full list and the tapped index to addItemsToPlaylist, with the owner as a
         * string under "chartOwner". Through the string template, a null owner becomes the text
         * "null".
         */
        fun runPowerService(pos: Int) {
            mActivityContext.startPowerService(addItemsToPlaylist(list, mActivityContext, pos,
                hashMapOf<String, Any>("chartOwner" to "$chartOwner")))
        }
    }
}
