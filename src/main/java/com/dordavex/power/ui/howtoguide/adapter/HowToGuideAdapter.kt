/*
 * Binds a list of drawable resource ids to full-screen image pages for a ViewPager2. Each image is
 * loaded as a bitmap through Glide into a CustomTarget. The view holder keeps that target so a
 * recycled holder cancels its earlier load. While binding, the holder tells the callback to show
 * the skip button at one fixed page, and it makes only the last page close the guide on tap. The
 * callback is lateinit and is checked before each use, so binding works even if it is never set.
 */
package com.dordavex.power.ui.howtoguide.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.utils.getDeviceHeight
import com.dordavex.power.utils.getDeviceWidth
import com.dordavex.power.utils.toColor

class HowToGuideAdapter(mContext: Context, private val mList: List<Int>, private val openLoginAfterClose: Boolean) : BaseAdapter(mContext) {
    lateinit var mCallback: HowToGuideCallback
    /**
     * Zero-based, so 5 is the sixth page.
     */
    private val showSkipButtonWhichPage = 5

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HowToGuideViewHolder(inflater.inflate(R.layout.item_row_slider, parent, false))
    }

    override fun getItemCount() = mList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HowToGuideAdapter.HowToGuideViewHolder).bindItem(position)
    }

    private inner class HowToGuideViewHolder(val view: View) : BaseViewHolder(view) {
        var ivSlider: ImageView = view.findViewById(R.id.row_view_pager_slider_iv_image)
        private var ivSliderCardView: CardView = view.findViewById(R.id.row_view_pager_slider_iv_container)
        /**
         * Keeps the holder's last request, so rebinding can clear it before a new one starts and
         * an older image cannot land on a reused page.
         */
        private var loadTarget: CustomTarget<Bitmap>? = null
        override fun bindItem(pos: Int) {
            val image = mList[pos]
            ivSliderCardView.setCardBackgroundColor(R.color.transparent.toColor(mActivityContext))
            // Sizes each page to the full device width and height.
            val params = LinearLayout.LayoutParams(getDeviceWidth(mActivityContext), getDeviceHeight(mActivityContext))
            ivSliderCardView.layoutParams = params
            ivSlider.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                adjustViewBounds = true
            }
            // mActivityContext must be a FragmentActivity, or this cast throws. The bitmap is set
            // on the view by hand through a CustomTarget. onLoadCleared puts back the placeholder.
            loadTarget?.let { Glide.with(mActivityContext as FragmentActivity).clear(it) }
            loadTarget = Glide.with(mActivityContext as FragmentActivity)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(image).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            ivSlider.setImageBitmap(resource)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {
                            ivSlider.setImageDrawable(placeholder)
                        }

                    })

            // Fires every time position 5 is bound, including rebinds; the activity only shows the
            // button, so repeats are harmless.
            if (pos == showSkipButtonWhichPage) if (this@HowToGuideAdapter::mCallback.isInitialized) mCallback.skipToVisibility(true)
            // With 18 images this is position 17. Holders are recycled, so every other position
            // clears the listener; otherwise a reused last-page view would keep closing the guide
            // on tap.
            if (mList.size - 1 == pos) {
                if (this@HowToGuideAdapter::mCallback.isInitialized) {
                    view.setOnClickListener { mCallback.clickToLastItem(openLoginAfterClose) }
                }
            } else {
                view.setOnClickListener(null)
            }

        }
    }

    /**
     * Implemented by the activity that hosts the pager.
     */
    interface HowToGuideCallback {
        fun clickToLastItem(openLoginAfterClose: Boolean)
        fun skipToVisibility(visibility: Boolean)
    }

}
