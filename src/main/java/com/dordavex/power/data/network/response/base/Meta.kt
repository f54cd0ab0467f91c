/*
 * Carries a reply's status, error text and screen details from JSON and through a Parcel.
 */
package com.dordavex.power.data.network.response.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "meta" part of a reply. errorMessage is a text, or an object of field errors.
 */
data class Meta(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("errorMessage")
    val errorMessage: Any? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("appClass")
    val appClass: String? = null,
    @SerializedName("screenType")
    val screenType: Int? = null
) : Parcelable {
    /**
     * The order mirrors writeToParcel. Status and screenType come back through readValue as
     * nullable Ints, so a null written is a null read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        // errorMessage is written as its toString text, so an object of field errors comes back
        // from the Parcel as a plain String holding that text, not as the object itself.
        parcel.writeString(errorMessage?.toString())
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(appClass)
        parcel.writeValue(screenType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta = Meta(parcel)
        override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)
    }
}
