/*
 * Describes one radio preference entry with an optional ID, name and image plus a freeform flag,
 * read by Gson and passed through Parcels. The fields are written and read in the same order.
 */
package com.dordavex.power.data.network.response.modules.custom.radiopref

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

data class RadioPrefItem(
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("freeform")
    val freeform: Boolean = false,
    @SerializedName("image")
    val image: Image? = null,
) : Parcelable {
    /**
     * readValue restores a null ID, because writeValue records a type tag; freeform comes back
     * true only when the stored int is 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readInt() == 1,
        parcel.readParcelable(Image::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ID)
        parcel.writeString(name)
        // Booleans are stored as 1 or 0, to match the readInt() == 1 check in the Parcel
        // constructor.
        parcel.writeInt(if (freeform) 1 else 0)
        parcel.writeParcelable(image, 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<RadioPrefItem> {
        override fun createFromParcel(parcel: Parcel): RadioPrefItem = RadioPrefItem(parcel)
        override fun newArray(size: Int): Array<RadioPrefItem?> = arrayOfNulls(size)
    }
}
