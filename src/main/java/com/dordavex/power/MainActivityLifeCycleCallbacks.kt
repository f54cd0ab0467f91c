/*
 * Tracks whether a MainActivity exists, driven by application-wide activity callbacks, and exposes
 * the result as a mutable field.
 */
package com.dordavex.power

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dordavex.power.utils.MainActivityState

/**
 * Tells whether MainActivity is alive: CREATED from its creation until it is destroyed.
 */
class MainActivityLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Starts as DESTROYED, so it reads DESTROYED before any MainActivity is created; callers may
     * also write it.
     */
    var mainActivityState: MainActivityState = MainActivityState.DESTROYED

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) mainActivityState = MainActivityState.CREATED
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) mainActivityState = MainActivityState.DESTROYED
    }

    /**
     * The interface requires these callbacks; they leave the state untouched.
     */
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
