/*
 * Starts each Runnable on a new thread in the given group, then dismisses the dialog without
 * waiting.
 */
package com.dordavex.power.utils

import com.afollestad.materialdialogs.MaterialDialog

internal class InstagramThreadRunner(private val instagramThread: ThreadGroup, private val dialog: MaterialDialog):
    (Runnable) -> Unit {
    override fun invoke(runnable: Runnable) {
        val thread = Thread(instagramThread, runnable)
        thread.start()
        dialog.dismiss()
    }
}
