/*
 * Models the chart endpoint's response as a meta part and a data part, overriding the BaseResponse
 * properties with Gson-mapped values. Parcelling delegates to the Parcelable implementations of
 * Meta and Data, writing meta first and then data. The constructor reads them in that same order.
 */
package com.dordavex.power.data.network.response.modules.custom.chart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class ChartViewResponse(@SerializedName("meta")
                             override val meta: Meta? = null,
                             @SerializedName("data")
                             override val data: Data? = null) :
        BaseResponse(), Parcelable {
        /**
         * readParcelable uses the given class loader to resolve the class name that
         * writeParcelable stored. It returns null when null was written, so a missing meta or data
         * stays null.
         */
        constructor(source: Parcel) : this(
                source.readParcelable(Meta::class.java.classLoader),
                source.readParcelable(Data::class.java.classLoader)) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                // writeParcelable stores the concrete class name before the object's own fields.
                // That stored name is why the constructor needs a class loader to read it back.
                dest.writeParcelable(meta, 0)
                dest.writeParcelable(data, 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                /**
                 * Static CREATOR field that Android requires to recreate a ChartViewResponse from
                 * a Parcel.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ChartViewResponse> = object : Parcelable.Creator<ChartViewResponse> {
                        override fun createFromParcel(source: Parcel): ChartViewResponse {
                                return ChartViewResponse(source)
                        }

                        override fun newArray(size: Int): Array<ChartViewResponse?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
