/*
 * Feeds a RecyclerView of slider pages from a nullable list of images, and a null list gives zero
 * pages. Each page stretches its wrapper and card to fill the parent and paints the card with a
 * placeholder colour. It then hands the image to setImage with the same fixed width and height for
 * every page.
 */
package com.dordavex.power.ui.channels.info

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.utils.toColor

class ChannelInfoSliderAdapter(val imageList: List<Image>?, mContext: Context) : BaseAdapter(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_row_slider, parent, false))

    override fun getItemCount(): Int = imageList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(position)
    }

    private inner class ViewHolder(view: View) : BaseViewHolder(view) {
        private val ivSlider = view.findViewById<ImageView>(R.id.row_view_pager_slider_iv_image)
        private val wrapper = view.findViewById<LinearLayout>(R.id.sliderMainWrapper)
        private val imageCardWrapper = view.findViewById<CardView>(R.id.row_view_pager_slider_iv_container)
        override fun bindItem(pos: Int) {

            // Returns without binding when the list is null, which is also the case where
            // getItemCount reports 0.
            val image = imageList?.get(pos) ?: return

            // These values go to setImage unchanged for every page, whatever size the views end up
            // with after the MATCH_PARENT settings below.
            val width = 758
            val height = 400

            wrapper.layoutParams.width = MATCH_PARENT
            wrapper.layoutParams.height = MATCH_PARENT

            imageCardWrapper.layoutParams.height = MATCH_PARENT
            imageCardWrapper.layoutParams.width = MATCH_PARENT
            // The placeholder colour sits on the card behind ivSlider, so it fills the page area
            // the image does not cover.
            imageCardWrapper.setCardBackgroundColor(R.color.placeholder_iv_bg.toColor(mActivityContext))

            setImage(image, width, height, ivSlider)

        }
    }


}
