/*
 * Wraps a response's meta and data sections, filling the BaseResponse properties from the "meta"
 * and "data" keys, and makes the response parcelable. Each section is parceled as a nested
 * Parcelable, meta then data, and the constructor reads them in that order.
 */
package com.dordavex.power.data.network.response.modules.custom.user.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class UserViewResponse(@field:SerializedName("meta")
                            override val meta: Meta? = null,

                            @field:SerializedName("data")
                            override val data: Data? = null) : BaseResponse(), Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<Meta?>(Meta::class.java.classLoader),
            source.readParcelable<Data?>(Data::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable stores each section's class name ahead of its contents so reading can
        // find its creator; a null section reads back as null.
        writeParcelable(meta, 0)
        writeParcelable(data, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserViewResponse> = object : Parcelable.Creator<UserViewResponse> {
            override fun createFromParcel(source: Parcel): UserViewResponse = UserViewResponse(source)
            override fun newArray(size: Int): Array<UserViewResponse?> = arrayOfNulls(size)
        }
    }
}
