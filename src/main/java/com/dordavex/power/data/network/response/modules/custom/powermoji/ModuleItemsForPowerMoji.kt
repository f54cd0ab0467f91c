/*
 * Extends ModuleItems with a nullable list of media strings and a mutable favID that defaults to
 * 0, filled by Gson from "media" and "favID".
 */
package com.dordavex.power.data.network.response.modules.custom.powermoji

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ModuleItemsForPowerMoji(
    @SerializedName("media")
    val media: List<String>? = null,
    @SerializedName("favID")
    var favID: Int = 0,
) : ModuleItems() {
    /**
     * Adds the parent's toString, since a data class toString only shows the properties declared
     * in this constructor.
     */
    override fun toString(): String {
        return "ModuleItemsForPowerMoji(media=$media, favID=$favID, ${super.toString()})"
    }
}
