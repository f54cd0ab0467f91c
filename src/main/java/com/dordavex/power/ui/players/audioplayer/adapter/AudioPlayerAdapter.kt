/*
 * Shows a horizontal strip of square image cards, one per entry of a mixed list. Playing-now
 * entries also reveal a badge with their title, and playlist entries show only their image. Every
 * card's size comes from the shorter screen side, so each card fills the screen width less a
 * margin. Taps pass the bound position to mOnItemClickListener. changeFavStatus edits the backing
 * list in place, so it only shows once rows are bound again.
 */
package com.dordavex.power.ui.players.audioplayer.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.channels.Timeline
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor

class AudioPlayerAdapter(mContext: Context, private val mList: List<Any>) : BaseAdapter(mContext) {

    interface MediaPlayerOnItemClickListener {
        fun onItemClick(pos: Int)
    }

    /**
     * Must be assigned before any card is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: MediaPlayerOnItemClickListener
    private val metrics by lazy { mActivityContext.resources.displayMetrics }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.item_row_slider, parent,false)
        return MediaPlayerChannelViewHolder(view)
    }
    override fun getItemCount(): Int {
        return mList.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channelVH = holder as MediaPlayerChannelViewHolder
        channelVH.bindItem(position)
    }
    private inner class MediaPlayerChannelViewHolder(view: View) : BaseViewHolder(view) {

        private val ivSlider: ImageView = view.findViewById(R.id.row_view_pager_slider_iv_image)
        private val ivSliderContainer: CardView = view.findViewById(R.id.row_view_pager_slider_iv_container)
        private val ivSliderPlayingNowContainer: CardView = view.findViewById(R.id.row_view_pager_slider_cardivew_playing_now_container)
        private val ivSliderPlayingNowTxt: TextView = view.findViewById(R.id.row_view_pager_slider_txt_playing_now)

        override fun bindItem(pos: Int) {
            val item = mList[pos]
            // Width is (shorter screen side in dp − 80) × density, e.g. (360 − 80) × 3 = 840 px;
            // the next line copies it to the height to make a square.
            ivSlider.layoutParams.width = ((getDisplaySize() - 80) * metrics.density).toInt()
            ivSlider.layoutParams.height = ivSlider.layoutParams.width
            ivSlider.setBackgroundColor(R.color.color_channel_image_bg.toColor(mActivityContext))
            ivSliderContainer.radius = mActivityContext.resources.getDimension(R.dimen.media_player_pager_iv_radious)
            // Entries that are neither type still get the sizing and background but no image or
            // badge.
            if (item is Timeline){
                ivSliderPlayingNowContainer.show()
                ivSliderPlayingNowTxt.text = item.playingNowTitle
                setImage(item.image, ivSlider.layoutParams.width,ivSlider.layoutParams.height,ivSlider)
            }
            if (item is PlaylistItem){
                setImage(item.image, ivSlider.layoutParams.width,ivSlider.layoutParams.height,ivSlider)
            }
            ivSlider.setOnClickListener {
                mOnItemClickListener.onItemClick(pos)
            }
        }
    }


    /**
     * Only the first PlaylistItem whose id matches is updated; other entry types are skipped and
     * no notify call is made here.
     */
    fun changeFavStatus(favID:Int,itemID:Int){
        for ((index, any) in mList.withIndex()) {
            if (any is PlaylistItem && any.id != null && any.id == itemID){
                (mList[index] as PlaylistItem).favID = favID
                break
            }
        }
    }

    /**
     * Converts both pixel sides to dp and returns the smaller one, so rotation does not change
     * card size; e.g. 1080×2340 px at density 3 gives 360×780 dp, so the result is 360.
     */
    fun getDisplaySize(): Float {
        val metrics = DisplayMetrics()
        mActivityContext.windowManager.defaultDisplay.getMetrics(metrics)
        val widthPixels: Int = metrics.widthPixels
        val heightPixels: Int = metrics.heightPixels
        val scaleFactor: Float = metrics.density
        val widthDP: Float = widthPixels / scaleFactor
        val heightDP: Float = heightPixels / scaleFactor
        return kotlin.math.min(widthDP, heightDP) // minSize
    }
}
