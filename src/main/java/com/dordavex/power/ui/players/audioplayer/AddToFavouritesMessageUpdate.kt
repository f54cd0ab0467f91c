/*
 * Fills the favourites result dialog through the callback that showDialogWithIcon receives, which
 * is given the message view, the icon view and the dialog. A positive favID shows the remove icon,
 * and any other value shows the add icon. It then sets the message and passes the dialog to the
 * activity's startTimer.
 */
package com.dordavex.power.ui.players.audioplayer

import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R

internal class AddToFavouritesMessageUpdate(
    private val favID: Int,
    private val displayMessage: String,
    private val activity: AudioPlayerActivity
) : Function3<TextView, ImageView, MaterialDialog, Unit> {

    override fun invoke(txtMessage: TextView, ivIcon: ImageView, dialog: MaterialDialog) {
        ivIcon.setImageResource(
            if (favID > 0)
                R.drawable.ic_remove_from_favourites
            else
                R.drawable.ic_add_to_favourites
        )

        txtMessage.text = displayMessage
        activity.startTimer(dialog)
    }
}
