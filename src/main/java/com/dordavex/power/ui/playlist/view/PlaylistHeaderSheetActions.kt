/*
 * A single shared handler with the bottom-sheet callback shape of eight views and a dialog; its
 * body leaves every view and the dialog unchanged.
 */
package com.dordavex.power.ui.playlist.view

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.Unit

internal object PlaylistHeaderSheetActions: Function9<View, View, View, View, View, View, View, View, MaterialDialog, Unit> {

    override fun invoke(
        p1: View,
        p2: View,
        p3: View,
        p4: View,
        p5: View,
        p6: View,
        p7: View,
        p8: View,
        dialog: MaterialDialog
    ) {

    }
}
