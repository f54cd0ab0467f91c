/*
 * Groups the top-level sections of a feed response into one Gson-parsed object, each field
 * nullable so a missing section stays null.
 */
package com.dordavex.power.data.network.response.feed

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel

/**
 * SerializedName maps "pre-roll", which is not a legal Kotlin identifier, to preRoll. The lists
 * are declared as ArrayList, so Gson builds that concrete type.
 */
data class FeedData(
    @SerializedName("template")
    val template                            : Template? = null,
    @SerializedName("social")
    val social                              : Social? = null,
    @SerializedName("pre-roll")
    val preRoll                             : PreRoll? = null,
    @SerializedName("menu")
    val menu                                : ArrayList<MenuItem>? = null,
    @SerializedName("radios")
    val radios                              : ArrayList<ModuleItemsForChannel>? = null,
    @SerializedName("session")
    val session                             : Session? = null,
    @SerializedName("config")
    val config                              : Config? = null
)
