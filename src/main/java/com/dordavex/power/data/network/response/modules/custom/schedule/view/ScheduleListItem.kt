/*
 * Parcelable model of one schedule day. Gson fills it from the JSON keys named in the
 * SerializedName annotations, and it can pass between Android components in a Parcel. The Parcel
 * constructor and writeToParcel must handle the same three fields in the same order, or every
 * later field is read from the wrong position.
 */
package com.dordavex.power.data.network.response.modules.custom.schedule.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One day of the schedule: dayName heads the section, list holds its programmes.
 */
data class ScheduleListItem(@SerializedName("dayName")
                            val dayName: String? = null,
                            @SerializedName("date")
                            val date: String? = null,
                            @SerializedName("list")
                            val list: List<ScheduleListItemSub>? = null) : Parcelable {

        /**
         * Reads two strings and then the typed list, the order writeToParcel writes them in. A
         * null list written by writeTypedList is read back as null, not as an empty list.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.createTypedArrayList(ScheduleListItemSub.CREATOR))

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(dayName)
                dest.writeString(date)
                dest.writeTypedList(list)
        }

        override fun describeContents(): Int = 0

        companion object {
                /**
                 * JvmField makes CREATOR a real static field, which is where Parcel looks for it
                 * when it rebuilds a ScheduleListItem.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<ScheduleListItem> = object : Parcelable.Creator<ScheduleListItem> {
                        override fun createFromParcel(source: Parcel): ScheduleListItem = ScheduleListItem(source)
                        override fun newArray(size: Int): Array<ScheduleListItem?> = arrayOfNulls(size)
                }
        }
}
