/*
 * Wraps the radio-preference response: a meta block and a list of RadioPrefItem entries, both null
 * by default, with Parcel support. Meta is written as a Parcelable and the list with writeList, so
 * the Parcel constructor reads them in that same order.
 */
package com.dordavex.power.data.network.response.modules.custom.radiopref

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

import java.util.ArrayList

data class RadioPrefResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,
    @SerializedName("data")
    override val data: List<RadioPrefItem>? = null,
) : BaseResponse(), Parcelable {
    constructor(
        source: Parcel,
    ) : this(
        source.readParcelable<Meta>(Meta::class.java.classLoader),
        ArrayList<RadioPrefItem>().apply { source.readList(this as List<Any?>, RadioPrefItem::class.java.classLoader) },
    )

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeParcelable(meta, 0)
        // Each item is written as a tagged value, and it is read back with RadioPrefItem's class
        // loader in the constructor.
        writeList(data)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioPrefResponse> =
            object : Parcelable.Creator<RadioPrefResponse> {
                override fun createFromParcel(source: Parcel): RadioPrefResponse = RadioPrefResponse(source)

                override fun newArray(size: Int): Array<RadioPrefResponse?> = arrayOfNulls(size)
            }
    }
}
