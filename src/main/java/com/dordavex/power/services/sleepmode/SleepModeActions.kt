/*
 * Schedules and cancels one wake-up alarm that broadcasts to SleepReceiver after a delay in
 * seconds. It also reads and clears the active sleep mode, which is stored as JSON under the
 * "sleepModeStatus" preference. Scheduling and cancelling both build their PendingIntent through
 * createPendingIntent with the same request code, so a new schedule replaces the pending alarm and
 * a cancel reaches it.
 */
package com.dordavex.power.services.sleepmode

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.dordavex.power.R
import com.dordavex.power.ui.settings.SleepModeFragment
import com.dordavex.power.utils.LocalDataManager
import java.util.Calendar

class SleepModeActions(
    private val context: Context,
    private val localDataManager: LocalDataManager,
    private val GSON: Gson
) {
    /**
     * This request code is fixed, and PendingIntent matching ignores extras, so every intent built
     * here refers to the same alarm.
     */
    private val requestCode = 101

    fun setSleepMode(time: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = createPendingIntent(time)
        cancelSleepMode()
        // The delay is in seconds: time = 1800 fires 1,800,000 ms, thirty minutes, after now.
        val triggerTime = Calendar.getInstance().time.time + time * 1000
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, intent)
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, intent)
        }
    }

    fun getActiveSleepMode(): SleepModeFragment.SleepMode? {
        val activeSleepModeStatus =
            localDataManager.sharedPreference.getString("sleepModeStatus", "")?:""
        // A missing or empty preference yields null rather than a parse.
        return if (activeSleepModeStatus.isNotEmpty()) GSON.fromJson(
            activeSleepModeStatus,
            SleepModeFragment.SleepMode::class.java
        ) else null
    }

    fun deleteActiveSleepMode() {
        localDataManager.removeSharedPreference("sleepModeStatus")
    }

    fun getSleepModeCheckedStatus(): SleepModeFragment.SleepMode {
        // When nothing is stored, the fallback is mode 0 with the switch-off label.
        return getActiveSleepMode() ?: SleepModeFragment.SleepMode(
            0,
            context.resources.getString(R.string.txt_switch_off)
        )
    }

    private fun createPendingIntent(time: Int = 0): PendingIntent {
        val intent = Intent(context, SleepReceiver::class.java)
        intent.putExtra("time", time)
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun cancelSleepMode() {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(createPendingIntent())
    }


}
