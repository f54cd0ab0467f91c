/*
 * Input callback for the rename dialog; it forwards the entered text as is to the view model's
 * renamePlaylist and ignores the dialog argument.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.Unit

internal class RenamePlaylistCallback(
    private val fragment: PlaylistViewFragment
) : Function2<MaterialDialog, CharSequence, Unit> {

    override fun invoke(p1: MaterialDialog, text: CharSequence) {
        fragment.viewModel.renamePlaylist(text)
    }
}
