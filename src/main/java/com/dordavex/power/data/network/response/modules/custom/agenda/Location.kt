/*
 * Gson-mapped holder for an optional location name, null when absent.
 */
package com.dordavex.power.data.network.response.modules.custom.agenda

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("name")
    val name: String? = null
)
