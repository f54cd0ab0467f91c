/*
 * Stores one alarm as a Room row in tbl_alarm and passes it between Android components as a
 * Parcelable. The primary constructor maps to the table columns. The ignored secondary constructor
 * builds unsaved alarms with ID 0 so Room assigns the key on insert. The parcel constructor
 * rebuilds an alarm from the values that writeToParcel wrote, so both must keep the same field
 * order and types, or values land in the wrong fields.
 */
package com.dordavex.power.data.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * An ID of 0 lets Room generate the key on insert.
 */
@Entity(tableName = "tbl_alarm")
data class AlarmEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var ID: Int=0,
    val title: String,
    val channelID: Int,
    val channelName: String,
    val alarmTime: String,
    val alarmMillisecond: Long,
    val hasRepeat: Int,
    val repeatDays: String,
    val repeatDaysCount: Int,
    val snoozeTime: Int,
    val notificationId: Long,
    val status: Int
) : Parcelable {
    // New alarm whose ID is assigned by the database
    @Ignore
    constructor(
        title: String,
        channelID: Int,
        channelName: String,
        alarmTime: String,
        alarmMillisecond: Long,
        hasRepeat: Int,
        repeatDays: String,
        repeatDaysCount: Int,
        snoozeTime: Int,
        notificationId: Long,
        status: Int
    ) : this(
        0,
        title,
        channelID,
        channelName,
        alarmTime,
        alarmMillisecond,
        hasRepeat,
        repeatDays,
        repeatDaysCount,
        snoozeTime,
        notificationId,
        status
    )

    /**
     * Reads each field in the same order and type that writeToParcel uses, so an alarm sent
     * through a parcel comes back equal to the original, ID included.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()               ,
        parcel.readString().toString()  ,
        parcel.readInt()               ,
        parcel.readString().toString()  ,
        parcel.readString().toString()  ,
        parcel.readLong()              ,
        parcel.readInt()               ,
        parcel.readString().toString()  ,
        parcel.readInt()               ,
        parcel.readInt()               ,
        parcel.readLong()              ,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ID)
        parcel.writeString(title)
        parcel.writeInt(channelID)
        parcel.writeString(channelName)
        parcel.writeString(alarmTime)
        parcel.writeLong(alarmMillisecond)
        parcel.writeInt(hasRepeat)
        parcel.writeString(repeatDays)
        parcel.writeInt(repeatDaysCount)
        parcel.writeInt(snoozeTime)
        parcel.writeLong(notificationId)
        parcel.writeInt(status)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel framework looks up
         * to rebuild alarms.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlarmEntity> = object : Parcelable.Creator<AlarmEntity> {
            override fun createFromParcel(parcel: Parcel): AlarmEntity {
                return AlarmEntity(parcel)
            }

            // Returns a null-filled array of the requested size, which the framework uses when
            // reading arrays of alarms.
            override fun newArray(size: Int): Array<AlarmEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
