/*
 * Holds a named map point for Controls.location, with latitude and longitude read from JSON as
 * nullable doubles.
 */
package com.dordavex.power.data.network.response.modules.custom.channels.info

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
)
