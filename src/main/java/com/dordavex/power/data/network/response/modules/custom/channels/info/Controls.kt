/*
 * Describes one entry of a channel's controls list, read from JSON by Gson; every field is
 * nullable, so an absent key leaves its field null.
 */
package com.dordavex.power.data.network.response.modules.custom.channels.info

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * socialLinks is filled from the JSON key "data", not from a key named socialLinks.
 */
data class Controls(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("icon")
    val icon: Image? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("location")
    val location: Location? = null,
    @SerializedName("imageList")
    val imageList: List<Image>? = null,
    @SerializedName("data")
    val socialLinks: List<SocialLinks>? = null
)
