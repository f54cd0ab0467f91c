/*
 * Holds the chart's name and its ordered list of entries, filled by Gson from "name" and "list".
 * It parcels the list as a typed list of ChartListItem.
 */
package com.dordavex.power.data.network.response.modules.custom.chart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("name")
                val name: String? = null,
                @SerializedName("list")
                val list: List<ChartListItem>? = null) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.createTypedArrayList(ChartListItem.CREATOR)) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeTypedList(list)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                        override fun createFromParcel(source: Parcel): Data {
                                return Data(source)
                        }

                        override fun newArray(size: Int): Array<Data?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
