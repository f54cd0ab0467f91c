package com.dordavex.power.services.onesignal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri

import androidx.core.content.ContextCompat

import com.dordavex.power.utils.LocalDataManager

class OneSignalControllerImpl : OneSignalController{
    /**
     * Example: soundName "powerapp1" gives ID "PowerNotifications_powerapp1", which is saved as
     * the active ID and returned for builder.setChannelId.
     */
    override fun createChannel(
        soundURI: Uri?,
        soundName: String,
        ctx: Context,
        localDataManager: LocalDataManager
    ): String {

        //Bildirimlerimiz geldiğinde yaşayacağı özellikler yazıyoruz
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()


        //Bildirilmlerimiz geldiğinde titresim ayarlarını yapıyoruz.
        val vibrationPatterns = longArrayOf(500, 500)

        //O anda yazdğımız sound nameni channel idye set ediyoruz.
        val channelID = "PowerNotifications_${soundName}"

        //Eğer kanalı kayıtlı buluduğumuz sesin kanalı değil ise aktif kanalı siliyoruz.
        if (getChannelID(localDataManager = localDataManager) != channelID) {
            // A channel's sound cannot be changed after it is created, so a sound change deletes
            // the previously saved channel and creates a new one.
            removeChannelID(getChannelID(localDataManager = localDataManager),ctx)
        }

        // Aktif kanal id belirlediğimiz channelID ile eşitliyoruz (aktif bildirimler için)
        saveChannelID(channelID,localDataManager)

        //Kanalımız oluşturuyoruz.
        val channel = NotificationChannel(
            channelID,
            "PowerApp Bildirimleri",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            //Kanalımızın tanım ozelliği ekleyebiliriz. Bu sistem bildirimler bolumunuden goruntulenir.
            description =
                "PowerApp ile ilgili son haberleri al"
            //bildirimler geldğinde uygulama ikonunda nokta şeklinde badge çıkartır
            setShowBadge(true)
            //bildirimler geldğinde led ışık yakar
            enableLights(true)
            //bildirimler geldğinde titreşim oluşturur
            enableVibration(true)
            //bildirimlerin onemlilik derecesini belirler
            importance = NotificationManager.IMPORTANCE_HIGH
            //soundURI verilmiş ise kanalın sesi olarak o sesi uygular
            soundURI?.let {
                // A null soundURI leaves the channel on the system default notification sound.
                setSound(it, audioAttributes)
            }
            //bildirimler geldiğinde titresim patternleri olustururuz
            vibrationPattern = vibrationPatterns
            //bldirimler geldiğinde kilit ekranında gorunup gozukmemesi pozisinyonunu değiştirebiliriz.
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }

        // Kanalımızı sistemde tanıtmak için notification manager serviciana cektik
        val notificationManager =
            ContextCompat.getSystemService(ctx, NotificationManager::class.java)
        // Creating an already existing ID keeps its earlier sound and vibration, so the same sound
        // reuses its channel unchanged.
        notificationManager?.createNotificationChannel(channel)
        return channelID
    }

    override fun removeChannelID(channelID: String, ctx: Context) {
        val notificationManager =
            ContextCompat.getSystemService(ctx, NotificationManager::class.java)

        notificationManager?.let {
            // Deleting only an existing channel makes a stale or never-saved ID a no-op.
            if (it.getNotificationChannel(channelID) != null) {
                it.deleteNotificationChannel(channelID)
            }
        }
    }

    /**
     * Uses the same "channelID" key that getChannelID reads.
     */
    override fun saveChannelID(channelID: String, localDataManager: LocalDataManager) =  localDataManager.setSharedPreferenceAsString("channelID", channelID)
    override fun getChannelID(localDataManager: LocalDataManager): String {
        return localDataManager.sharedPreference.getString("channelID","") ?: ""
    }
}
