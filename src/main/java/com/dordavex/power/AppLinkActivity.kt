/*
 * Receives view intents for app links, decides whether the link should be honoured, and then hands
 * off to the main or splash screen. An accepted link is converted into a Bundle by makeDeepLink. A
 * rejected link, or a null result from makeDeepLink, leaves the Bundle empty. The launch step
 * reads the Bundle's size to know whether a deep link is present.
 */
package com.dordavex.power

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.databinding.ActivityAppLinkBinding
import com.dordavex.power.ui.splash.SplashActivity
import com.dordavex.power.utils.MainActivityState
import com.dordavex.power.utils.makeDeepLink
import com.dordavex.power.utils.powerAppLink
import com.dordavex.power.utils.toInt
import java.util.regex.Matcher
import java.util.regex.Pattern

class AppLinkActivity: BaseActivity() {

    override fun getLayoutId(): ViewBinding {
        return ActivityAppLinkBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoadingProgress()
        val intent = intent
        val action = intent.action
        val data = intent.data

        var deepLink = Bundle()

        // Only a view intent with data that passes the URL check can fill the Bundle; any other
        // intent still launches, just without a deep link.
        if (Intent.ACTION_VIEW == action && data != null && checkIfURLShouldOpen(data)) {
            makeDeepLink(data.toString(), "")?.let {
                deepLink = it
            }
        }

        checkAndLaunchHomeScreen(deepLink)
    }

    private fun checkIfURLShouldOpen(it: Uri): Boolean {
        val lastPathSegment = it.lastPathSegment
        if (lastPathSegment != null) {
            // Removes the powerAppLink text so that the remaining path can be tested against the
            // user-route pattern.
            val last = it.toString().replace(powerAppLink, "")

            // A URI with no path segments yields a null last segment and is rejected. Otherwise
            // login, logout and register links are refused, as are user routes while signed out.
            return lastPathSegment != "login" &&
                    lastPathSegment != "logout" &&
                    lastPathSegment != "register" &&
                    !checkIsUserRouteAndNotLoggedIn(last)
        }
        return false
    }

    private fun checkIsUserRouteAndNotLoggedIn(fullLastPath: String): Boolean {
        // The remainder must begin with "/user/". For example, "/user/42" matches and "/users"
        // does not.
        val pattern = Pattern.compile("^(/user/(.*))\$")
        val matcher: Matcher = pattern.matcher(fullLastPath)
        return matcher.find() && !sessionManager.isLoggedIn()
    }

    private fun checkAndLaunchHomeScreen(deep: Bundle) {
        // An empty Bundle means no deep link; this flag is passed to openActivity as appLink
        // through toInt.
        val isDeepLink = deep.size() > 0
        (application as? PowerApplication)?.run {
            // The target activity is opened and this activity finished only when the application
            // is a PowerApplication with a non-null mainALC.
            mainALC?.run {
                // If the main activity is already created, the intent goes straight to
                // MainActivity. Otherwise it goes through SplashActivity with a second list of
                // flags.
                if (mainActivityState == MainActivityState.CREATED) {
                    val newFlags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_NEW_TASK)
                    openActivity(MainActivity::class.java, deep, newFlags, appLink = isDeepLink.toInt())
                } else {
                    val newFlags = listOf(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    val oldFlags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NO_HISTORY)
                    openActivity(SplashActivity::class.java, deep, newFlags, oldFlags, appLink = isDeepLink.toInt())
                }
                finish()
            }
        }
    }
}
