/*
 * Builds and shows a confirmation dialog for deleting the current playlist, run as a
 * MaterialDialog click handler. Its Yes button hands off to DeletePlaylistCallback, and No only
 * closes the dialog.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R

import kotlin.Unit

internal class ConfirmDeletePlaylistAction(
    private val fragment: PlaylistViewFragment
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        // The playlist name is read each time the action runs, so the message shows whatever name
        // the view model holds when the dialog opens.
        val message = String.format(fragment.resources.getString(R.string.txt_confirm_delete_playlist_message), fragment.viewModel.getPlaylistname().value)

        val dialog = MaterialDialog(fragment.mActivity)

        dialog.title(text = fragment.resources.getString(R.string.app_name))
        dialog.message(text = message)
        // Back presses and outside taps cannot close it; only Yes or No can.
        dialog.cancelable(false)
        dialog.positiveButton(text = fragment.resources.getString(R.string.txt_yes), click = DeletePlaylistCallback(fragment))
        dialog.negativeButton (text =fragment.resources.getString(R.string.txt_no))

        dialog.show()
    }
}
