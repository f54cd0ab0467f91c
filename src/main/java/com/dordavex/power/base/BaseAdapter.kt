package com.dordavex.power.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.dordavex.power.R
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.utils.getImageWithSize
import com.dordavex.power.utils.toPx
import org.zakariya.stickyheaders.SectioningAdapter

/**
 * Base of the app's list adapters. ctx must be a BaseActivity: rows navigate and read resources
 * through it, and Glide requests follow its lifecycle.
 */
abstract class BaseAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BaseAdapterActions {

    override val inflater: LayoutInflater = LayoutInflater.from(ctx)
    override val imageLoader: RequestManager = Glide.with(ctx)
    override val mActivityContext: BaseActivity = ctx as BaseActivity

    // View types shared by adapters with a header row above their content rows.
    val firstViewOfList = 0
    val itemHeaderType = 100
    val itemContentType = 101

    override fun setImage(image: Image?, width: Int, height: Int, iv: ImageView, scyleType: Int) {
        image.prepareImage(width, height, iv, imageLoader, scyleType)
    }

    /**
     * Fills container with up to four of the images as a 2x2 grid of smallPx dp cells; each
     * image is requested at half of bigPx, the size of the whole cover.
     */
    fun setMultipleImages(images: List<Image>?, container: RelativeLayout, smallPx: Int, bigPx: Int) {
        container.removeAllViews()
        val cell = smallPx.toPx(mActivityContext)
        images?.take(4)?.forEachIndexed { index, image ->
            val iv = ImageView(mActivityContext)
            iv.id = android.view.View.generateViewId()
            iv.layoutParams = RelativeLayout.LayoutParams(cell, cell).apply {
                leftMargin = (index % 2) * cell
                topMargin = (index / 2) * cell
            }
            container.addView(iv)
            setImage(image, bigPx / 2, bigPx / 2, iv)
        }
    }
}

/**
 * SectioningAdapter (sticky section headers) with the same inflater and image loading as
 * BaseAdapter.
 */
abstract class BaseAdapterWithSticky(ctx: Context) : SectioningAdapter(), BaseAdapterActions {

    override val inflater: LayoutInflater = LayoutInflater.from(ctx)
    override val imageLoader: RequestManager = Glide.with(ctx)
    override val mActivityContext: BaseActivity = ctx as BaseActivity

    override fun setImage(image: Image?, width: Int, height: Int, iv: ImageView, scyleType: Int) {
        image.prepareImage(width, height, iv, imageLoader, scyleType)
    }
}

/**
 * The receiver may be null; it is handed to getImageWithSize as is, so null handling happens
 * there.
 */
private fun Image?.prepareImage(
    width: Int, height: Int,
    iv: ImageView, imageLoader: RequestManager,
    scyleType: Int
) {
    imageLoader.load(
        getImageWithSize(
            this,
            width,
            height
        )
    ).apply(getRequestOptions(scyleType)).into(iv)
}

// 0 = center crop, 1 = fit center, 2 = center inside
private fun getRequestOptions(scyleType: Int): BaseRequestOptions<*> = RequestOptions()
    .placeholder(R.drawable.iv_placeholder)
    .error(R.drawable.iv_placeholder)
    .let {
        // Any value outside 0..2 keeps Glide's default scaling, with only the placeholder and
        // error drawables applied.
        when (scyleType) {
            0 -> it.centerCrop()
            1 -> it.fitCenter()
            2 -> it.centerInside()
            else -> it
        }
    }
