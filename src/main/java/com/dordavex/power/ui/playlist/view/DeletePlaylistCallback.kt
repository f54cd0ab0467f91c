package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class DeletePlaylistCallback(
    private val fragment: PlaylistViewFragment
    ) : Function1<MaterialDialog, Unit> {

    /**
     * Asks the view model to drop the playlist, then navigates back off this screen.
     */
    override fun invoke(p1: MaterialDialog) {
        fragment.viewModel.dropPlaylist(fragment.viewModel.playlistID)

        fragment.mActivity.onBackPressed()
    }
}
