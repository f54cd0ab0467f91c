/*
 * Adds an OK positive button, labelled from txt_okey, to a dialog; AudioPlayerActivity uses it
 * when a favourites request ends in an API error or a timeout.
 */
package com.dordavex.power.ui.players.audioplayer

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R

internal class AddToFavouritesOkButton(
    private val activity: AudioPlayerActivity
) : Function1<MaterialDialog, Unit> {

    override fun invoke(dialog: MaterialDialog) {
        dialog.positiveButton(text = activity.resources.getString(R.string.txt_okey))
    }
}
