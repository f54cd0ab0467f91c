/*
 * Carries an image's URL parts and ID from JSON and through a Parcel as three strings.
 */
package com.dordavex.power.data.network.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image URL in two parts: the size ("300x300") goes between prefix and suffix.
 */
data class Image(
    @SerializedName("prefix")
    val prefix: String? = null,
    @SerializedName("suffix")
    val suffix: String? = null,
    @SerializedName("ID")
    val ID: String? = null
) : Parcelable {
    /**
     * Reads prefix, suffix and ID in writeToParcel's order; changing the order on one side only
     * swaps the fields without any error.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prefix)
        parcel.writeString(suffix)
        parcel.writeString(ID)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR compiles to the static CREATOR field that Android uses to rebuild
     * an Image.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
