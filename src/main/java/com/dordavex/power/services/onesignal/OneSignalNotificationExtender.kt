/*
 * Intercepts incoming OneSignal notifications and shows them again with a sound bundled in the
 * app, picked from the payload's sound field. onNotificationProcessing builds a resource URI for
 * that sound and attaches a NotificationCompat.Extender that applies it before the notification is
 * displayed. On Android O and later the sound has to sit on a notification channel, so the
 * extender calls createChannel. createChannel creates a channel for each sound name and stores its
 * id in Paper under the "channelID" key. That stored id, shared across calls, lets the previous
 * channel be deleted when the sound changes.
 */
package com.dordavex.power.services.onesignal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult
import com.dordavex.power.R

import io.paperdb.Paper

class OneSignalNotificationExtender : NotificationExtenderService() {

    private val notificationManager: NotificationManager by lazy { // Lazy property: computed only when the getter is called first time
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onNotificationProcessing(notification: OSNotificationReceivedResult?): Boolean {
        notification?.let {
            val alarmSound = Uri.parse(
                "android.resource://" +
                        applicationContext.packageName +
                        "/" +
                        if (it.payload.sound == "powerapp1") {
                            R.raw.powerapp1
                        } else {
                            R.raw.powerapp2
                        }
            )

            val overrideSettings = OverrideSettings()

            // The extender runs while the notification is being built, so the sound is chosen on
            // each notification.
            overrideSettings.extender = object : NotificationCompat.Extender {
                override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
                    // From API 26 the builder's own sound is ignored in favour of the channel's,
                    // so a channel carrying the sound is created and assigned instead. A null
                    // payload sound maps to the "powerapp2" channel, matching the URI fallback.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Sets the custom notification sound
                        builder.setChannelId(
                            createChannel(
                                alarmSound,
                                it.payload.sound ?: "powerapp2"
                            )
                        )
                    } else {
                        builder.setSound(alarmSound)
                    }
                }
            }

            displayNotification(overrideSettings)
        }

        // Return true to stop the notification from displaying.
        return true
    }

    /**
     * Returns the channel id for the builder; for example, soundName "powerapp1" yields
     * "PowerNotifications_powerapp1".
     */
    internal fun createChannel(soundURI: Uri?, soundName: String): String {
        val audioAttrs = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

        // Wait 500 ms, then vibrate for 500 ms.
        val vibrationPattern = longArrayOf(500, 500)

        // A channel's sound cannot be changed once created, so the sound name is part of the id
        // and each sound gets its own channel.
        val id = "PowerNotifications_$soundName"

        // Drop the previously stored channel when the sound changed
        if (channelID != id) {
            removeChannelID(channelID)
        }
        // The new id is stored before creation, so the next call compares against it.
        saveChannelID(id)

        // Creating the channel with configurable parameters here
        val channel = NotificationChannel(
                id,
                "PowerApp Bildirimleri",
                NotificationManager.IMPORTANCE_HIGH
        )

        channel.description = "PowerApp ile ilgili son haberleri al"
        channel.setShowBadge(true)

        channel.enableLights(true)
        channel.enableVibration(true)
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        if (soundURI != null) {
            channel.setSound(soundURI, audioAttrs)
        }
        channel.vibrationPattern = vibrationPattern
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        // Recreating an existing id does not change its sound.
        notificationManager.createNotificationChannel(channel)

        return id
    }

    private fun removeChannelID(channelID: String) {
        // Only channels the manager still reports are deleted.
        if (null != notificationManager.getNotificationChannel(channelID)) {
            notificationManager.deleteNotificationChannel(channelID)
        }
    }

    private fun saveChannelID(channelID: String) {
        Paper.book().write("channelID", channelID)
    }

    /**
     * Reads the last stored id, with a non-null default when nothing was saved.
     */
    private val channelID: String
        get() = Paper.book().read("channelID", "")!!
}
