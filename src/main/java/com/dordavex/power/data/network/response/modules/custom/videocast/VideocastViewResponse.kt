/*
 * Top-level response for the videocast module, pairing a Meta block with the videocast Data under
 * the JSON keys meta and data. writeToParcel stores meta then data, and the Parcel constructor at
 * the bottom, used by CREATOR, reads them back in that same order with each class's own loader.
 * Equality and hash combine both fields, treating null as 0 in the hash.
 */
package com.dordavex.power.data.network.response.modules.custom.videocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class VideocastViewResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,
    @SerializedName("data")
    override val data: Data? = null,
) : BaseResponse(),
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(meta, 0)
        // Data's own writeToParcel then adds only its autoPlayItem.
        dest.writeParcelable(data, 0)
    }

    /**
     * No file descriptors are written, so 0.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        return "VideocastViewResponse(meta=$meta, data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is VideocastViewResponse)
            return false
        if (this.meta != other.meta) return false
        if (this.data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = meta?.hashCode() ?: 0
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideocastViewResponse> = object :
            Parcelable.Creator<VideocastViewResponse> {
            override fun createFromParcel(source: Parcel): VideocastViewResponse =
                VideocastViewResponse(source)

            override fun newArray(size: Int): Array<VideocastViewResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Order must match writeToParcel: meta first, data second.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<Meta>(Meta::class.java.classLoader),
        source.readParcelable<Data>(Data::class.java.classLoader)
    )
}
