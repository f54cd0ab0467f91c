/*
 * Gson model for a pre-roll banner, mapped from banner_-prefixed JSON keys, that can also be sent
 * through a Parcel. writeToParcel and the secondary constructor share one field order, and CREATOR
 * relies on that order when it rebuilds a banner.
 */
package com.dordavex.power.data.network.response.feed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreRoll(
    @SerializedName("banner_id")
    val ID: Int? = null,

    @SerializedName("banner_type")
    val type: Int? = null,

    @SerializedName("banner_name")
    val name: String? = null,

    @SerializedName("banner_url")
    val URL: String? = null,

    @SerializedName("banner_once")
    val onlyOnce: Boolean = false,

    @SerializedName("banner_web")
    val bannerWeb: Boolean = false,

    @SerializedName("banner_closable")
    val isClosable: Boolean = false,

    @SerializedName("banner_close_after")
    val closableAfterTime: Int = 0

) : Parcelable {
    /**
     * Each of the three flags comes back true only when its stored int is exactly 1, which matches
     * the 1/0 encoding in writeToParcel. closableAfterTime is a plain int, so it is never null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // ID and type use writeValue so that a null survives the round trip.
        writeValue(ID)
        writeValue(type)
        writeString(name)
        writeString(URL)
        writeInt((if (onlyOnce) 1 else 0))
        writeInt((if (bannerWeb) 1 else 0))
        writeInt((if (isClosable) 1 else 0))
        writeInt(closableAfterTime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreRoll> = object : Parcelable.Creator<PreRoll> {
            override fun createFromParcel(source: Parcel): PreRoll = PreRoll(source)
            override fun newArray(size: Int): Array<PreRoll?> = arrayOfNulls(size)
        }
    }
}
