/*
 * Schedules, cancels and announces radio alarms. addAlarm puts the alarm entity and its time in a
 * bundle, wraps it in a broadcast PendingIntent to AlarmNotificationReceiver keyed by the alarm's
 * notificationId, and hands it to AlarmManager. When it fires, the receiver calls
 * createNotification, whose click intent comes back to the same receiver under a custom action.
 * cancelAlarm rebuilds a PendingIntent with the same request code and receiver, which matches the
 * scheduled one because extras play no part in PendingIntent matching.
 */
package com.dordavex.power.services.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.dordavex.power.R
import com.dordavex.power.data.db.entity.AlarmEntity
import java.util.Calendar
import java.util.Date

object AlarmActions {
    /**
     * Runs again for each notification from API 26; creating a channel with an id that already
     * exists keeps that channel rather than adding a second one.
     */
    private fun createChannel(notificationManager: NotificationManager): String {
        val channelID = "PowerAlarmNotifications"
        val channelName = "PowerApp Alarm Bildirimleri"
        val description = "PowerApp ile istediğin radyo için alarm kur"

        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelID, channelName, importance)
        notificationChannel.description = description
        notificationChannel.setShowBadge(true)
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        notificationChannel.importance = NotificationManager.IMPORTANCE_HIGH
        notificationChannel.vibrationPattern = longArrayOf(500, 500)
        notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(notificationChannel)
        return channelID
    }

     fun createNotification(addedAlarm: AlarmEntity, ctx: Context) {
        val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var notificationBuilder: NotificationCompat.Builder? = null
         notificationBuilder = if (Build.VERSION.SDK_INT >= 26) {
            NotificationCompat.Builder(ctx, createChannel(notificationManager))
        } else {
            NotificationCompat.Builder(ctx)
        }
        val intent = Intent(ctx, AlarmNotificationReceiver::class.java)
        // The custom action routes the click to the receiver's click handler. It also keeps this
        // PendingIntent apart from the scheduling one, which shares the request code but has no
        // action.
        intent.action = "alarm_notification_click_event"
        val bundle = Bundle()
        bundle.putParcelable("alarmData",addedAlarm)
        intent.putExtra("bundle",bundle)

        // Each click intent uses this alarm's request code with FLAG_UPDATE_CURRENT, so a newer
        // notification for the same alarm replaces only that alarm's extras.
        @SuppressLint("UnspecifiedImmutableFlag")
        val pendingIntent = PendingIntent.getBroadcast(
            ctx,
            addedAlarm.notificationId.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
         notificationBuilder
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setContentTitle(addedAlarm.channelName)
            .setContentIntent(pendingIntent)
            .setContentText("${addedAlarm.alarmTime} : ${addedAlarm.title}")
        val notification = notificationBuilder.build()
        // Using notificationId as the notify id means a later firing of the same alarm replaces
        // its earlier notification instead of adding another.
        notificationManager.notify(addedAlarm.notificationId.toInt(), notification)

    }

    /**
     * Changes addedTime in place when it lies in the past. A one-shot alarm uses the most exact
     * call the API level offers, with setAndAllowWhileIdle from API 23 so it can still fire in
     * Doze.
     */
    fun addAlarm(mContext : Context,addedAlarm : AlarmEntity,addedTime: Calendar)
    {
        val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val bundle = Bundle()
        bundle.putParcelable("alarmData",addedAlarm)
        // Stored before the roll-forward loop below, so the bundle keeps the caller's original
        // time, not the shifted one.
        bundle.putLong("addedTime",addedTime.time.time)

        // FLAG_UPDATE_CURRENT lets re-adding an alarm with the same notificationId replace the
        // earlier extras, and setting the same PendingIntent on AlarmManager replaces the earlier
        // schedule.
        val pendingIntent = createPendingIntent(mContext,addedAlarm.notificationId.toInt(),bundle)
        val sysDate = Date()

        // A time that has already passed is moved to its next occurrence
        while (addedTime.time.time - sysDate.time < 0) {
            // Setting 07:00 at 08:00 fires at 07:00 tomorrow.
            addedTime.add(Calendar.DAY_OF_MONTH, 1)
        }

        // A hasRepeat of 0 means a one-shot alarm; any other value repeats daily from the
        // rolled-forward time.
        if(addedAlarm.hasRepeat == 0)
        {
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    addedTime.time.time,
                    pendingIntent,
                )
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    addedTime.time.time,
                    pendingIntent,
                )
            } else {
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    addedTime.time.time,
                    pendingIntent,
                )
            }
        }else
        {
            // A repeating alarm rings again each day at its time. From API 19 repeating alarms are
            // inexact.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                addedTime.time.time,
                AlarmManager.INTERVAL_DAY,
                pendingIntent,
            )
        }


    }

    /**
     * requestCode must be the alarm's notificationId as an Int for the cancel to find its
     * PendingIntent; a notification already shown is left in place.
     */
    fun cancelAlarm(mContext: Context,requestCode:Int) {

        val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createPendingIntent(mContext,requestCode)
        alarmManager.cancel(pendingIntent)
    }

    /**
     * The intent has no action, which is how the receiver tells a firing alarm apart from a click
     * or a boot. FLAG_IMMUTABLE is added only from API 31, where a mutability flag is required.
     */
    private fun createPendingIntent(mContext: Context,requestCode: Int,bundle: Bundle?=null): PendingIntent {

        val intent = Intent(mContext, AlarmNotificationReceiver::class.java)
        if (bundle != null) {
            intent.putExtra("bundle",bundle)
        }


        val pendingIntent: PendingIntent
        @SuppressLint("UnspecifiedImmutableFlag")
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                mContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        } else {
            PendingIntent.getBroadcast(
                mContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
        return pendingIntent
    }
}
