/*
 * Opens a non-cancelable dialog with one text field for renaming the current playlist. The field
 * is prefilled with the current name, and the entered text goes to RenamePlaylistCallback, which
 * passes it to the view model.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.dordavex.power.R

import kotlin.Unit

internal class EditPlaylistDialogAction(
    val fragment: PlaylistViewFragment
) : Function1<com.afollestad.materialdialogs.MaterialDialog, Unit> {

    override fun invoke(p1: MaterialDialog) {
        val dialog = MaterialDialog(fragment.mActivity)
        dialog.title(text = fragment.resources.getString(R.string.txt_edit_playlist))

        // The new name travels only through this input callback, since the Update button has no
        // click handler of its own.
        dialog.input(hint = fragment.viewModel.getPlaylistname().value, prefill = fragment.viewModel.getPlaylistname().value, callback = RenamePlaylistCallback(fragment))

        dialog.cancelable(false)
        dialog.positiveButton(text = fragment.resources.getString(R.string.txt_update))
        dialog.negativeButton(text = fragment.resources.getString(R.string.txt_cancel))
        dialog.show()
    }
}
