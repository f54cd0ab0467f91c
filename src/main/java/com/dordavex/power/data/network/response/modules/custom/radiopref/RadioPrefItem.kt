package com.dordavex.power.data.network.response.modules.custom.radiopref

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
data class RadioPrefItem(
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("freeform")
    val freeform: Boolean = false,
    @SerializedName("image")
    val image: Image? = null,
)
