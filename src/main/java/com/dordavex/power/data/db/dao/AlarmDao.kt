/*
 * Gives Room access to tbl_alarm rows, where status 1 marks an active alarm; the LiveData list
 * re-emits on every table change, while suspend calls read or write once from a coroutine.
 */
package com.dordavex.power.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dordavex.power.data.db.entity.AlarmEntity

@Dao
interface AlarmDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insert(alarm: AlarmEntity): Long

	@Query("SELECT * FROM tbl_alarm ORDER BY ID DESC")
	fun getAlarmList(): LiveData<List<AlarmEntity>>

	@Query("SELECT * FROM tbl_alarm WHERE status = 1")
	suspend fun getActiveAlarmList(): List<AlarmEntity>

	@Query("SELECT * FROM tbl_alarm WHERE id = :itemID")
	suspend fun getAlarmByID(itemID: Long): AlarmEntity

	/**
	 * This and the status update are blocking rather than suspend, and Room rejects main-thread
	 * queries by default, so run them on a background thread.
	 */
	@Query("DELETE FROM tbl_alarm WHERE id = :itemId")
	fun removeAlarmByID(itemId: Int)

	@Query("UPDATE tbl_alarm SET status = :status WHERE id = :alarmID")
	fun updateAlarmStatus(alarmID: Int, status: Int)

}
