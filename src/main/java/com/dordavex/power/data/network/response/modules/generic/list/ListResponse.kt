/*
 * Wraps a response's meta and its Data page of ModuleItems, as decoded by Gson, and makes the pair
 * Parcelable. Each part is written as a nested Parcelable, meta first, and the Parcel constructor
 * reads them back in that order. Either part can be null and stays null after the round trip.
 */
package com.dordavex.power.data.network.response.modules.generic.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems

data class ListResponse<T : ModuleItems?>(
    @SerializedName("meta") override val meta: Meta? = null,
    @SerializedName("data") override val data: Data<T>? = null
) : Parcelable, BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListResponse<ModuleItems?>> = object : Parcelable.Creator<ListResponse<ModuleItems?>> {
            override fun createFromParcel(parcel: Parcel): ListResponse<ModuleItems?> {
                return ListResponse(parcel)
            }

            override fun newArray(size: Int): Array<ListResponse<ModuleItems?>?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Meta::class.java.classLoader),
        parcel.readParcelable(Data::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(meta, 0)
        parcel.writeParcelable(data, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
