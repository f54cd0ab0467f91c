/*
 * Parcelable model of one programme slot that Gson fills from the annotated JSON keys and CREATOR
 * rebuilds from a Parcel. The Parcel constructor reads three strings, the nested Image and a last
 * string in exactly the order writeToParcel writes them. A new field must therefore go into the
 * same position in both methods.
 */
package com.dordavex.power.data.network.response.modules.custom.schedule.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.Image

/**
 * One programme of a day: start hour, programme name, its programmers and cover image.
 */
data class ScheduleListItemSub(@SerializedName("startHour")
                               val startHour: String? = null,
                               @SerializedName("prgName")
                               val prgName: String? = null,
                               @SerializedName("programmers")
                               val programmers: String? = null,
                               @SerializedName("image")
                               val image: Image? = null,
                               @SerializedName("serviceURL")
                               val serviceURL: String? = null) : Parcelable {

        /**
         * Passing Image's class loader lets readParcelable find Image's creator. An image that was
         * null when written comes back as null.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(Image::class.java.classLoader),
                source.readString())

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(startHour)
                dest.writeString(prgName)
                dest.writeString(programmers)
                // Flag 0 writes the image in full, without the return-value hint.
                dest.writeParcelable(image, 0)
                dest.writeString(serviceURL)
        }

        override fun describeContents(): Int = 0

        companion object {
                /**
                 * Static CREATOR field that Parcel needs to rebuild a ScheduleListItemSub, for
                 * instance inside ScheduleListItem's typed list.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ScheduleListItemSub> = object : Parcelable.Creator<ScheduleListItemSub> {
                        override fun createFromParcel(source: Parcel): ScheduleListItemSub = ScheduleListItemSub(source)
                        override fun newArray(size: Int): Array<ScheduleListItemSub?> = arrayOfNulls(size)
                }
        }
}
