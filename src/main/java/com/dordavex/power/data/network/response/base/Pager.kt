/*
 * Holds paging metadata from a Gson-parsed response and makes it Parcelable so it can be passed
 * between Android components. Every field is nullable, so a key missing from the JSON stays null.
 * writeToParcel writes the four values in a fixed order and the Parcel constructor reads them back
 * in that same order, so both must change together.
 */
package com.dordavex.power.data.network.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pager(
    @SerializedName("recordCount")
    val recordCount: Int? = null,
    @SerializedName("pageCount")
    val pageCount: Int? = null,
    @SerializedName("recPerPage")
    val recPerPage: Int? = null,
    @SerializedName("currentPage")
    val currentPage: Int? = null
) : Parcelable {
    /**
     * readValue gives back a null written by writeValue, and as? Int turns any non-Int value into
     * null rather than throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(recordCount)
        parcel.writeValue(pageCount)
        parcel.writeValue(recPerPage)
        parcel.writeValue(currentPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds a Parcelable's rebuilding factory through a static field
     * with exactly that name.
     */
    companion object CREATOR : Parcelable.Creator<Pager> {
        override fun createFromParcel(parcel: Parcel): Pager {
            return Pager(parcel)
        }

        override fun newArray(size: Int): Array<Pager?> {
            return arrayOfNulls(size)
        }
    }
}
