/*
 * Gson and Parcelable model for an audiocast category with an ID, a name, an image and several URL
 * strings. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, since Parcel data carries no field names.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

data class Category(
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("URL")
    val URL: String? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("serviceURL")
    val serviceURL: String? = null,
    @SerializedName("trackingURL")
    val trackingURL: String? = null,
    @SerializedName("baseURL")
    val baseURL: String? = null
) : Parcelable {
    /**
     * ID is read with readValue and cast to Int? so that a null written by writeValue survives the
     * round trip, which a primitive readInt could not represent.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        source.readParcelable<Image>(Image::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeValue records a type tag ahead of the value, so a null ID is written and later read
        // back as null.
        writeValue(ID)
        writeString(name)
        writeString(URL)
        writeParcelable(image, 0)
        writeString(serviceURL)
        writeString(trackingURL)
        writeString(baseURL)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category =
                Category(
                    source
                )

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
