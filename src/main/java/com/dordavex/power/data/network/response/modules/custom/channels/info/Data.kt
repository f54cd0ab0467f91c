/*
 * Holds a channel's payload: a name, four URL strings, a logo image and the list of Controls
 * entries, each read from its JSON key.
 */
package com.dordavex.power.data.network.response.modules.custom.channels.info

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * Key matching is case-sensitive, so the URL property is filled only from "URL".
 */
data class Data(
    @SerializedName("controls")
    val controls: List<Controls>? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("URL")
    val URL: String? = null,
    @SerializedName("serviceURL")
    val serviceURL: String? = null,
    @SerializedName("trackingURL")
    val trackingURL: String? = null,
    @SerializedName("baseURL")
    val baseURL: String? = null,
    @SerializedName("logo")
    val logo: Image? = null
)
