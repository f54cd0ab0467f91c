/*
 * Takes a share intent, dismisses the dialog, and then sets a WhatsAppShareStarter carrying that
 * intent as the dialog's dismiss listener.
 */
package com.dordavex.power.utils

import android.content.Context
import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss

internal class WhatsAppShareDismissHandler(private val dialog: MaterialDialog, private val context: Context) :
    (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        dialog.dismiss()
        dialog.onDismiss(WhatsAppShareStarter(context, intent))
    }
}
