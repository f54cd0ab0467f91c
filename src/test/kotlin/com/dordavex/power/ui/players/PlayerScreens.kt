package com.dordavex.power.ui.players

import android.app.Notification
import android.app.NotificationManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.dordavex.power.MainActivity
import com.dordavex.power.channels.ChannelScreens
import com.dordavex.power.eventbus.EBMediaPlayerOnProgressChanged
import com.dordavex.power.utils.eventBus
import com.dordavex.power.channels.ChannelScreens.await
import com.dordavex.power.channels.ChannelScreens.drawer
import com.dordavex.power.channels.ChannelScreens.list
import com.dordavex.power.channels.ChannelScreens.row
import com.dordavex.power.channels.ChannelScreens.tap
import com.dordavex.power.channels.ChannelScreens.texts
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.start.AppDriver
import com.dordavex.power.ui.channels.list.ChannelListFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A listener on the main screen and its players (tests here run with DeviceAudioTrack). */
object PlayerScreens {
    lateinit var main: ActivityController<MainActivity>

    fun open(): MainActivity = ChannelScreens.openMain().also { main = it }.get()

    /** Drawer [menu], a tap on [channel]'s row; returns the row's texts (name, song, artist). */
    fun playRadio(channel: String, menu: String = "Radyolar"): List<String> {
        drawer(main.get(), menu)
        val rv = list(await<ChannelListFragment>(main.get()))
        AppDriver.runUntil { runCatching { row(rv, channel) }.isSuccess }
        val row = row(rv, channel)
        val shown = texts(row)
        tap(row)
        return shown
    }

    fun state(): Int? = MediaControllerCompat.getMediaController(main.get())?.playbackState?.state

    fun playing() = AppDriver.runUntil { state() == PlaybackStateCompat.STATE_PLAYING }

    fun notification(): Notification? =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()

    fun drawable(v: View): Int = shadowOf((v as android.widget.ImageView).drawable).createdFromResId

    /** What a user does to end playback: pause, swipe the notification away, leave the app. */
    fun release() {
        if (!::main.isInitialized || main.get().isDestroyed) return
        postMediaActionState(MediaActions.PAUSE, context = main.get())
        AppDriver.runUntil(2000) { state() != PlaybackStateCompat.STATE_PLAYING }
        notification()?.deleteIntent?.send()
        AppDriver.runUntil(500) { false }
        main.pause().stop().destroy()
        // The unbinding ends the service on the main looper; it must run before the test ends, or the service stays on the app's event bus.
        check(AppDriver.runUntil(3000) { !eventBus.hasSubscriberForEvent(EBMediaPlayerOnProgressChanged::class.java) }) { "the playback service is still running" }
    }
}
