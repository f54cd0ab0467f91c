/*
 * A list-item model adding a niceDate string, filled by Gson from the "niceDate" key, to the
 * inherited item fields; toString, equals and hashCode are built around that one field.
 */
package com.dordavex.power.data.network.response.modules.custom.news.list

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ModuleItemsForNewsList(
    @SerializedName("niceDate")
    var niceDate: String? = null
) : ModuleItems() {
    override fun toString(): String {
        return "ModuleItemsForNewsList(niceDate:$niceDate, ${super.toString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModuleItemsForNewsList) return false

        if (niceDate != other.niceDate) return false

        return true
    }

    /**
     * Matches equals by hashing only niceDate, and a null date hashes to 0.
     */
    override fun hashCode(): Int {
        return niceDate?.hashCode() ?: 0
    }
}
