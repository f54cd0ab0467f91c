package com.dordavex.power.services.onesignal

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build

import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.dordavex.power.AppContainer
import com.dordavex.power.PowerApplication
import com.dordavex.power.R

/**
 * Channel handling comes from OneSignalControllerImpl by delegation, so the createChannel call
 * below runs that class's method.
 */
class OneSignalBackgroundControl : OneSignal.OSRemoteNotificationReceivedHandler,OneSignalController by OneSignalControllerImpl() {
    override fun remoteNotificationReceived(
        ctx: Context?,
        notificationRecieved: OSNotificationReceivedEvent?
    ) {
        notificationRecieved?.apply {
            // The received notification is not edited directly; the extender is set on a mutable
            // copy, and that copy is what gets passed to complete.
            val notification = notification.mutableCopy()

            ctx?.apply {
                // Bildirimin kopyası üzerinde extender ile sesi ve kanalı ayarlıyoruz.
                notification.setExtender { builder ->

                    // Değişkenlerimiz tanımlıyoruz
                    val soundURI: Uri
                    // Any sound value other than "powerapp1", including null, falls back to the
                    // powerapp2 resource.
                    val soundName: String

                    // Push bildirim parametresinden bildirimin sesini belirliyoruz
                    soundName = when (notification.sound) {
                        "powerapp1" -> "powerapp1"
                        else -> "powerapp2"
                    }

                    // Sesi belirttiğimiz bu değere gore soundURI değişkenimize atıyoruz
                    soundURI = Uri.parse(
                        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/" + when (soundName) {
                            "powerapp1" -> R.raw.powerapp1
                            else -> R.raw.powerapp2
                        }
                    )

                    // Build kontrolunu yapıyoruz sonrasında da kanal olustururuz gerek görüyorsak.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The context may be the application or some other context; if it is not
                        // PowerApplication, a new AppContainer is built from it only to reach the
                        // LocalDataManager.
                        val appContainer = when (this) {
                            is PowerApplication -> appContainer
                            else -> AppContainer(this)
                        }
                        // From Android O the sound belongs to the channel, so the notification is
                        // routed to a per-sound channel. The channel ID uses the raw sound value,
                        // not soundName. For example, "x" gives channel PowerNotifications_x with
                        // the powerapp2 sound. A push without a sound uses soundName.
                        builder.setChannelId(
                            createChannel(
                                soundURI = soundURI,
                                soundName = notification.sound ?: soundName,
                                ctx = this,
                                localDataManager = appContainer.provideLocalDataManager()
                            )
                        )
                    } else {
                        // Oreo Version değilse kanal olusturmaya gerek yokdur
                        builder.setSound(soundURI)
                    }
                    // Son olarak builderi döndürüyoruz
                    builder
                }
            }
            complete(notification)
        }

        notificationRecieved?.complete(null)
    }
}
