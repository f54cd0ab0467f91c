/*
 * Wraps one nullable image that Gson reads from the "image" key.
 */
package com.dordavex.power.data.network.response.base

import com.google.gson.annotations.SerializedName

data class StandardLogo(
    @SerializedName("image")
    val image : Image? = null
)
