/*
 * Holds the meta and data blocks of a playlist-view JSON response, filled by Gson from the "meta"
 * and "data" keys, and lets the object travel through an Android Parcel. The Parcel constructor
 * reads fields back in the order writeToParcel writes them: meta first, then data.
 */
package com.dordavex.power.data.network.response.modules.custom.playlist

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class PlaylistViewResponse(
    @SerializedName("meta")
    override val meta: Meta?, @SerializedName("data")
    override val data: DataResponse<ModuleItemsForPlaylistView>?
) : BaseResponse(), Parcelable {
    /**
     * Reading must keep the write order (meta, then data), or each value would be read from the
     * other's bytes.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<Meta>(Meta::class.java.classLoader),
            source.readParcelable<DataResponse<ModuleItemsForPlaylistView>>(DataResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(meta, 0)
        writeParcelable(data, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistViewResponse> = object : Parcelable.Creator<PlaylistViewResponse> {
            override fun createFromParcel(source: Parcel): PlaylistViewResponse = PlaylistViewResponse(source)
            override fun newArray(size: Int): Array<PlaylistViewResponse?> = arrayOfNulls(size)
        }
    }
}
