package com.dordavex.power.data.network.response.modules.custom.channels.info

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * The JSON keys "ID" and "URL" are upper case; the property names ID and URL mirror them.
 */
data class SocialLinks(
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("URL")
    val URL: String? = null,
    @SerializedName("baseURL")
    val baseURL: String? = null,
    @SerializedName("image")
    val image: Image? = null
)
