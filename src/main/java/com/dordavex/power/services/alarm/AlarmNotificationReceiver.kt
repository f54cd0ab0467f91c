/*
 * Receives every broadcast in the alarm flow and routes it by action. The boot broadcast starts
 * AlarmService, the notification-click action opens the app, and anything else is treated as a
 * firing alarm and turned into a notification. Any exception on the way is caught and only logged,
 * so a malformed intent is dropped without a crash.
 */
package com.dordavex.power.services.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dordavex.power.MainActivity
import com.dordavex.power.PowerApplication
import com.dordavex.power.data.db.entity.AlarmEntity
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.MainActivityState
import com.dordavex.power.utils.debug

class AlarmNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null) {
            try {
                if (intent?.action == "android.intent.action.BOOT_COMPLETED") {
                    // The boot broadcast carries no bundle, so AlarmService gets null and takes
                    // its branch that reschedules every active alarm from the database.
                    startAlarmService(context,intent)
                }else if(intent?.action == "alarm_notification_click_event")
                {
                    handleAlarmNotificationClickEvent(context,intent)
                }
                else {
                    createAlarmNotification(context,intent)
                }

            } catch (e: Exception) {
                debug("e:$e")
            }
        }
    }

    /**
     * Does nothing unless the intent holds both the bundle and an AlarmEntity under alarmData.
     */
    private fun createAlarmNotification(ctx:Context,intent: Intent?)
    {
        val alarmNotificationData = intent?.getBundleExtra("bundle")
        if(alarmNotificationData != null)
        {
            val alarmData = alarmNotificationData.getParcelable<AlarmEntity>("alarmData")
            if (alarmData != null) {
                AlarmActions.createNotification(alarmData,ctx)
            }
        }
    }

    private fun startAlarmService(ctx: Context,intent: Intent?)
    {
        val serviceIntent = Intent(ctx, AlarmService::class.java)
        serviceIntent.putExtra("bundle",
            intent?.getBundleExtra("bundle")
        )
        serviceIntent.putExtra("addedTime",
            intent?.getLongExtra("addedTime",0)
        )
        ctx.startService(serviceIntent)
    }

    private fun handleAlarmNotificationClickEvent(context: Context, intent: Intent?)
    {
        val applicationContext = context.applicationContext

        if(applicationContext is PowerApplication)
        {
            val _intent: Intent
            // If the main activity has been created, the existing task is brought to the front. It
            // opens the login chooser when the config forces auth and no user is logged in, and
            // the main screen otherwise. If not, the splash screen starts in a new task with
            // earlier activities cleared.
            if (applicationContext.mainALC?.mainActivityState == MainActivityState.CREATED) {
                _intent = if(applicationContext.readAppConfig().forceAuth() && !applicationContext.readSessionManager().isLoggedIn())
                {
                    Intent(context, LoginChooseActivity::class.java)
                }else{
                    Intent(context, MainActivity::class.java)
                }
                _intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }else
            {
                _intent = Intent(context, SplashActivity::class.java)
                _intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                _intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }

            // The alarm bundle is passed on in both cases, so the screen that opens can read the
            // alarm.
            _intent.putExtra("bundle",intent?.getBundleExtra("bundle"))
            context.startActivity(_intent)
        }

    }
}
