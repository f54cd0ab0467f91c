package com.dordavex.power.data.network.response.modules.custom.videocast

import com.google.gson.annotations.SerializedName

/**
 * Adds autoPlayItem to the generic list Data, typed to videocast items. The field stays null when
 * the JSON omits it.
 */
data class Data(
    @SerializedName("autoPlayItem")
    val autoPlayItem: ModuleItemsForVideocastView? = null,

    ) : com.dordavex.power.data.network.response.modules.generic.list.Data<ModuleItemsForVideocastView>() {
    override fun toString(): String {
        return "Data(" +
                "autoPlayItem=$autoPlayItem, " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Data)
            return false
        // Equality is decided by autoPlayItem alone. hashCode below hashes the same single field,
        // which keeps the two consistent.
        if (this.autoPlayItem != other.autoPlayItem) return false
        return true
    }

    override fun hashCode(): Int {
        var result = autoPlayItem?.hashCode() ?: 0
        return result
    }
}
