package com.dordavex.power.data.network.response.modules.custom.videocast

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

/**
 * Videocast item that adds description, niceDate and media to the ModuleItems fields. Each is null
 * when the JSON lacks it.
 */
data class ModuleItemsForVideocastView(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("niceDate")
    val niceDate: String? = null,
    @SerializedName("media")
    val media: List<String>? = null
) : ModuleItems() {
    override fun toString(): String {
        return "ModuleItemsForVideocastView(description=$description" +
                " , niceDate:$niceDate" +
                ", media:$media " + super.toString() + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Only description, niceDate and media decide equality. Fields inherited from ModuleItems
        // are not compared.
        if (other !is ModuleItemsForVideocastView)
            return false
        if (this.description != other.description) return false
        if (this.niceDate != other.niceDate) return false
        if (this.media != other.media) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields as equals, combined as 31 * previous + next, with null
        // counting as 0.
        var result = description?.hashCode() ?: 0
        result = 31 * result + (niceDate?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        return result
    }
}
