/*
 * Holds one channel's id, name and day-by-day schedule list, and carries them through a Parcel.
 */
package com.dordavex.power.data.network.response.modules.custom.schedule.view

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The channel whose schedule this is, and one ScheduleListItem per day.
 */
data class Data(@SerializedName("ID")
                val ID: Int? = null,
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("list")
                val list: List<ScheduleListItem>? = null) : Parcelable {

        /**
         * Reads ID, name and list in the order writeToParcel writes them; the nullable ID uses
         * writeValue and readValue so that null survives.
         */
        constructor(source: Parcel) : this(
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString(),
                source.createTypedArrayList(ScheduleListItem.CREATOR))

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeValue(ID)
                dest.writeString(name)
                // Each ScheduleListItem writes itself, and ScheduleListItem.CREATOR rebuilds the
                // list on read; a null list stays null.
                dest.writeTypedList(list)
        }

        override fun describeContents(): Int = 0

        companion object {
                /**
                 * Exposed as a static field so Android's Parcelable lookup can find it.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                        override fun createFromParcel(source: Parcel): Data = Data(source)
                        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
                }
        }
}
