/*
 * Acts as a MaterialDialog callback that passes the stored context and nullable bundle to
 * openCustomShare when the flag is set, otherwise to openSystemShare.
 */
package com.dordavex.power.utils

import android.content.Context
import android.os.Bundle

import com.afollestad.materialdialogs.MaterialDialog

internal class BottomSheetShareCallback(
    private val openCustomShare: Boolean,
    private val context: Context,
    private val bundle: Bundle?
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        if (openCustomShare) {
            openCustomShare(context, bundle)
        } else {
            openSystemShare(context, bundle)
        }
    }
}
