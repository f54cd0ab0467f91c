package com.dordavex.power

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs the event to Firebase and Adjust. Adjust gets the login token for "login"
 * and one shared token for every other event.
 */
fun Context.sendEvent(eventName: String,  bundle: Bundle?) {
    // Firebase gets the bundle unchanged, including null.
    FirebaseAnalytics.getInstance(this).logEvent(eventName, bundle)
    val eventAdjust = AdjustEvent(if (eventName == "login") "ebnevf" else "iz8wlu")
    if (bundle != null) {
        // Missing values fall back to 0 and "". With a null bundle, no partner parameters are
        // sent.
        eventAdjust.addPartnerParameter("item_id", bundle.getInt("item_id", 0).toString())
        eventAdjust.addPartnerParameter("content_type", bundle.getString("content_type", "").toString())

    }
    Adjust.trackEvent(eventAdjust)

}
