/*
 * Dialog callback that ignores its dialog argument and passes the stored context and possibly null
 * bundle to openSystemShare.
 */
package com.dordavex.power.utils

import android.content.Context
import android.os.Bundle

import com.afollestad.materialdialogs.MaterialDialog

internal class SystemShareClickHandler(private val context: Context, private val bundle: Bundle?) :
    (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        openSystemShare(context, bundle)
    }
}
