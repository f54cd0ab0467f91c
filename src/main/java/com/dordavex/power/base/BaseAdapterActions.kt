/*
 * Declares the members both adapter bases share: an inflater, a Glide request manager, the hosting
 * BaseActivity, and image binding whose scale type defaults to 0.
 */
package com.dordavex.power.base

import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.dordavex.power.data.network.response.base.Image

interface BaseAdapterActions {
    val inflater: LayoutInflater
    val imageLoader: RequestManager
    val mActivityContext : BaseActivity

    fun setImage(image : Image?, width : Int, height : Int, iv : ImageView, scyleType : Int = 0)
}
