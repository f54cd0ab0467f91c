/*
 * Sets a popup's icon from a favourite ID and its text from a given message, then passes the
 * dialog to the activity's startTimer.
 */
package com.dordavex.power.ui.playlist.view

import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R

import kotlin.Unit

internal class FavouriteStatusCallback(
    val favID: Int,
    val displayMessage: String,
    private val fragment: PlaylistViewFragment
    ) : Function3<TextView, ImageView, MaterialDialog, Unit> {

    override fun invoke(txtMessage: TextView, ivIcon: ImageView, dialog: MaterialDialog) {
        // Any positive ID picks the remove icon, and zero or less picks the add icon: 7 gives
        // remove, 0 gives add.
        ivIcon.setImageResource(if (favID > 0) R.drawable.ic_remove_from_favourites else R.drawable.ic_add_to_favourites)
        txtMessage.text = displayMessage

        fragment.mActivity.startTimer(dialog)
    }
}
