package com.dordavex.power.base

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.dordavex.power.R
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.utils.getImageWithSize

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
