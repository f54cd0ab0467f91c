/*
 * Parcelable schedule reply whose meta and data override the BaseResponse properties. Gson fills
 * them from the "meta" and "data" keys. The Parcel constructor reads the two nested Parcelables in
 * the same meta-then-data order that writeToParcel writes them.
 */
package com.dordavex.power.data.network.response.modules.custom.schedule.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

/**
 * A channel's programme schedule (appClass "ProgramSchedules", screenType 2).
 */
data class ScheduleViewResponse(@SerializedName("meta")
                                override val meta: Meta? = null,
                                @SerializedName("data")
                                override val data: Data? = null) :
        BaseResponse(), Parcelable {

        /**
         * Each readParcelable call gets the class loader of the type it expects. Either value
         * comes back null if it was null when written, just as the Gson defaults allow.
         */
        constructor(source: Parcel) : this(
                source.readParcelable(Meta::class.java.classLoader),
                source.readParcelable(Data::class.java.classLoader))

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(meta, 0)
                dest.writeParcelable(data, 0)
        }

        override fun describeContents(): Int = 0

        companion object {
                /**
                 * Static CREATOR field through which Parcel rebuilds the reply from the
                 * constructor above.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ScheduleViewResponse> = object : Parcelable.Creator<ScheduleViewResponse> {
                        override fun createFromParcel(source: Parcel): ScheduleViewResponse = ScheduleViewResponse(source)
                        override fun newArray(size: Int): Array<ScheduleViewResponse?> = arrayOfNulls(size)
                }
        }
}
