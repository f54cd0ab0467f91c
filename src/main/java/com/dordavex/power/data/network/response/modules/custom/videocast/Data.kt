/*
 * Holds the videocast payload's auto-play item on top of the generic list data and carries it
 * through an Android Parcel. writeToParcel stores only autoPlayItem, and the Parcel constructor,
 * reached through CREATOR, reads that single value back. Equality and hash depend solely on
 * autoPlayItem, so two instances with the same item compare equal whatever the inherited state
 * holds.
 */
package com.dordavex.power.data.network.response.modules.custom.videocast

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("autoPlayItem")
    val autoPlayItem: ModuleItemsForVideocastView? = null,

    ) : com.dordavex.power.data.network.response.modules.generic.list.Data<ModuleItemsForVideocastView>() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(autoPlayItem, 0)
    }

    /**
     * Must read exactly what writeToParcel wrote; a null item round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ModuleItemsForVideocastView>(ModuleItemsForVideocastView::class.java.classLoader)
    )

    override fun toString(): String {
        return "Data(" +
                "autoPlayItem=$autoPlayItem, " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is Data)
            return false
        if (this.autoPlayItem != other.autoPlayItem) return false
        return true
    }

    override fun hashCode(): Int {
        var result = autoPlayItem?.hashCode() ?: 0
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data = Data(parcel)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
