/*
 * Wraps a Gson-parsed audiocast response of meta and data so it can be passed through Android
 * Parcels. The secondary constructor reads the fields in the same order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.dordavex.power.data.network.response.modules.custom.audiocast

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class AudiocastViewResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,
    @SerializedName("data")
    override val data: Data? = null
) : BaseResponse(), Parcelable {
    /**
     * The read order must match writeToParcel, meta first and then data; swapping either side
     * misaligns the stream.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<Meta>(Meta::class.java.classLoader),
        source.readParcelable<Data>(Data::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(meta, 0)
        writeParcelable(data, 0)
    }

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudiocastViewResponse> =
            object : Parcelable.Creator<AudiocastViewResponse> {
                override fun createFromParcel(source: Parcel): AudiocastViewResponse =
                    AudiocastViewResponse(
                        source
                    )

                override fun newArray(size: Int): Array<AudiocastViewResponse?> = arrayOfNulls(size)
            }
    }
}
