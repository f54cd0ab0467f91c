package com.dordavex.power.services.alarm

import android.content.Intent
import android.os.IBinder
import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.db.entity.AlarmEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Schedules the alarm again from the bundle and time it is given, or, after a boot, every alarm
 * still switched on.
 */
class AlarmService:android.app.Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val alarmData = intent?.getBundleExtra("bundle")
        val alarmCreatingTime = intent?.getLongExtra("addedTime",0)
        if (alarmData != null) {
            alarmData.getParcelable<AlarmEntity>("alarmData")?.let {
                val tmpAddedTime = Calendar.getInstance()
                // Not null here, because a bundle implies a non-null intent. A missing time reads
                // as 0.
                tmpAddedTime.timeInMillis = alarmCreatingTime!!
                AlarmActions.addAlarm(applicationContext,it, tmpAddedTime)
            }
        } else {
            // The boot broadcast carries no alarm: the alarms still switched on are read back from
            // Room and scheduled again at their stored time.
            CoroutineScope(Dispatchers.IO).launch {
                AppDatabase(applicationContext).alarmDao().getActiveAlarmList().forEach {
                    AlarmActions.addAlarm(applicationContext, it, Calendar.getInstance().apply { timeInMillis = it.alarmMillisecond })
                }
            }
        }

        // The service is not restarted if it is killed.
        return START_NOT_STICKY
    }

    override fun onBind(p0: Intent?): IBinder? = null
}
