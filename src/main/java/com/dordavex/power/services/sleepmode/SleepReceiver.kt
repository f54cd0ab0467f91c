/*
 * Handles the sleep alarm broadcast. When the intent has a non-negative "time" extra, it clears
 * the stored sleep mode through the application's container and then posts a STOP media action.
 */
package com.dordavex.power.services.sleepmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dordavex.power.PowerApplication
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.postMediaActionState

class SleepReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val minute = intent?.getIntExtra("time", -1)

        // A missing extra reads as -1 and is ignored, while 0 still counts as a valid alarm.
        if (minute != null && minute > -1) {
            context?.let {
                //Clearing the stored sleep mode before stopping playback

                if (context.applicationContext is PowerApplication) {
                    val container = (context.applicationContext as PowerApplication).appContainer
                    val sleepModeActions = container.provideSleepModeActions()
                    sleepModeActions.deleteActiveSleepMode()

                }

                // This runs even when the application context is not PowerApplication.
                postMediaActionState(MediaActions.STOP, context = context)
            }
        }
    }

}
