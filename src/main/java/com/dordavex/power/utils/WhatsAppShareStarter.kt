/*
 * Dismiss callback that launches the stored intent only if the context is a BaseActivity; for any
 * other context nothing is started.
 */
package com.dordavex.power.utils

import android.content.Context
import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.base.BaseActivity

internal class WhatsAppShareStarter(private val context: Context, private val intent: Intent) :
    (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) {
        if (context is BaseActivity) {
            context.startActivity(intent)
        }
    }
}
