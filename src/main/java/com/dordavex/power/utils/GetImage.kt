/*
 * Builds image URLs from an Image's prefix and suffix, with a "WxH" size between them; both
 * helpers return an empty string instead of throwing.
 */
package com.dordavex.power.utils

import android.util.Log
import com.dordavex.power.data.network.response.base.Image

fun getImage(imageModel: Image?): String{
    var imageLink = ""
    try {
        // A null model throws here and is caught, so the result stays empty; prefix "a/" with
        // suffix ".jpg" gives "a/300x300.jpg".
        val prefix = imageModel!!.prefix.toString()
        val suffix = imageModel.suffix.toString()

        if (suffix == ""){
            imageLink = prefix
        }else{
            imageLink = "${prefix}300x300${suffix}"
        }
    }catch (e: Exception){
        Log.d("GetImage","getLogo: $e")
    }
    return imageLink
}

fun getImageWithSize(imageModel: Image?, x: Int, y: Int): String{
    var imageLink = ""
    try {
        val prefix = imageModel?.prefix ?: ""
        val suffix = imageModel?.suffix ?: ""

        if (suffix.isEmpty()){
            imageLink = prefix
        }else{
            imageLink = "${prefix}${x}x${y}${suffix}"
        }
    }catch (e: Exception){
        Log.d("GetImage","getLogo: $e")
    }
    return imageLink
}
