/*
 * Stores and reads alarms through the database's alarm DAO, and passes the API and database up to
 * BaseRepository. addAlarm builds an AlarmEntity and inserts it, and the alarm list is exposed as
 * LiveData.
 */
package com.dordavex.power.data.repository.alarm

import androidx.lifecycle.LiveData
import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.data.network.PowerApi

class AlarmRepository(
    api: PowerApi,
    private val db: AppDatabase
) : BaseRepository(api, db) {

    suspend fun addAlarm(
        channelID: Int, channelName: String,
        alarmTime: String, alarmMillisecond: Long, titleOfAlarm: String,
        hasRepeat: Int, repeatDays: String,
        repeatDaysCount: Int, snoozeTime: Int, currentTimeMillis: Long
    ): Long {
        // Every new alarm gets 1 as the entity's last constructor argument. The returned Long
        // comes straight from the DAO insert.
        return db.alarmDao().insert(
            AlarmEntity(
                titleOfAlarm,
                channelID,
                channelName,
                alarmTime,
                alarmMillisecond,
                hasRepeat,
                repeatDays,
                repeatDaysCount,
                snoozeTime,
                currentTimeMillis,
                1
            )
        )
    }

    fun getAlarmList(): LiveData<List<AlarmEntity>> = db.alarmDao().getAlarmList()

    /**
     * Unlike addAlarm and getAlarmByID, this and updateAlarmStatus are not suspend functions, so
     * the caller decides which thread runs them.
     */
    fun removeAlarmByID(itemId: Int) {
        db.alarmDao().removeAlarmByID(itemId)
    }

    fun updateAlarmStatus(alarmID: Int, status: Int) {
        db.alarmDao().updateAlarmStatus(alarmID, status)
    }

    /**
     * Takes a Long ID, while removeAlarmByID and updateAlarmStatus take an Int.
     */
    suspend fun getAlarmByID(alarmID: Long): AlarmEntity =
        db.alarmDao().getAlarmByID(alarmID)

}
