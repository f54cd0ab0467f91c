/*
 * Fills a popup with a message and an image resource, both fixed when the callback is built, then
 * passes the dialog to the activity's startTimer.
 */
package com.dordavex.power.ui.playlist.view

import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.Unit

internal class PlaylistVisibilityCallback(
    private val snackMessage: String,
    private val publicPrivateImg: Int,
    private val fragment: PlaylistViewFragment
    ) : Function3<TextView, ImageView, MaterialDialog, Unit> {

    override fun invoke(txtMessage: TextView, ivIcon: ImageView, dialog: MaterialDialog) {
        txtMessage.text = snackMessage
        ivIcon.setImageResource(publicPrivateImg)

        fragment.mActivity.startTimer(dialog)
    }
}
