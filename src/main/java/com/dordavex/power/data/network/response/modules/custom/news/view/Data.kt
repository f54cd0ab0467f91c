/*
 * Holds one news article as parsed by Gson, mapping server keys such as createDateText and
 * contentSpot onto shorter property names, and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order, because
 * the Parcel stores no names. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.dordavex.power.data.network.response.modules.custom.news.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

data class Data(
    @SerializedName("createDateText")
    val niceDate: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("URL")
    val URL: String? = null,
    @SerializedName("contentSpot")
    val spot: String? = null,
    @SerializedName("contentText")
    val text: String? = null,
    @SerializedName("image")
    val image: Image? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(niceDate)
        writeString(title)
        writeString(URL)
        writeString(spot)
        writeString(text)
        // The image is written with its class name so readParcelable can rebuild it, or as a null
        // marker when absent; flags 0 is passed here instead of the caller's flags.
        writeParcelable(image, 0)
    }

    override fun describeContents() = 0

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<Image>(Image::class.java.classLoader)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Data) return false

        if (niceDate != other.niceDate) return false
        if (title != other.title) return false
        if (URL != other.URL) return false
        if (spot != other.spot) return false
        if (text != other.text) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the six field hashes with the 31 multiplier, and each null counts as 0; for
        // example, with only title set and hashing to 5, the steps give 5, 155, 4805, 148955 and
        // finally 4617605, which is 5 * 31^4.
        var result = niceDate?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (URL?.hashCode() ?: 0)
        result = 31 * result + (spot?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Data(niceDate=$niceDate, title=$title, URL=$URL, spot=$spot, text=$text, image=$image)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
