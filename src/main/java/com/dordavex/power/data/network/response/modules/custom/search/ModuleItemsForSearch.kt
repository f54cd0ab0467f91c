package com.dordavex.power.data.network.response.modules.custom.search

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

/**
 * A search hit: a ModuleItems with the spot text shown under its name.
 */
data class ModuleItemsForSearch(
    @SerializedName("description")
    val description: String? = null
) : ModuleItems() {
    override fun toString(): String {
        return "ModuleItemsForSearch(description=$description, ${super.toString()})"
    }
}
