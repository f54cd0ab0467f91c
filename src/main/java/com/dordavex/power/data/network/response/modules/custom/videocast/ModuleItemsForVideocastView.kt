/*
 * Describes one videocast entry: Gson fills description, niceDate and media from the JSON keys, on
 * top of the shared module item fields. The same three values travel through a Parcel, written by
 * writeToParcel and read by the Parcel constructor that CREATOR calls. equals and hashCode compare
 * those three values alone, while toString appends the inherited text.
 */
package com.dordavex.power.data.network.response.modules.custom.videocast

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ModuleItemsForVideocastView(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("niceDate")
    val niceDate: String? = null,
    @SerializedName("media")
    val media: List<String>? = null
) : ModuleItems() {
    /**
     * Only description, niceDate and media go into the parcel, and the constructor reads them back
     * in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(description)
        writeString(niceDate)
        // writeStringList stores a null list as a marker, which createStringArrayList turns back
        // into null.
        writeStringList(media)
    }

    /**
     * Reads by position, so reordering the writes above breaks every unparcelled item.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.createStringArrayList()
    )

    override fun toString(): String {
        return "ModuleItemsForVideocastView(description=$description" +
                " , niceDate:$niceDate" +
                ", media:$media " + super.toString() + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ModuleItemsForVideocastView)
            return false
        if (this.description != other.description) return false
        if (this.niceDate != other.niceDate) return false
        if (this.media != other.media) return false
        return true
    }

    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        // Standard 31-multiplier fold: with all three fields null the result is 0, and a null
        // field adds 0 before the next multiplication.
        result = 31 * result + (niceDate?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModuleItemsForVideocastView> =
            object : Parcelable.Creator<ModuleItemsForVideocastView> {
                override fun createFromParcel(source: Parcel): ModuleItemsForVideocastView =
                    ModuleItemsForVideocastView(source)

                override fun newArray(size: Int): Array<ModuleItemsForVideocastView?> = arrayOfNulls(size)
            }
    }
}
