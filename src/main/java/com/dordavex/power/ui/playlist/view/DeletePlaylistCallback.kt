/*
 * Deletes the playlist whose ID the view model currently holds, then calls the activity's
 * onBackPressed to leave the screen.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.Unit

internal class DeletePlaylistCallback(
    private val fragment: PlaylistViewFragment
    ) : Function1<MaterialDialog, Unit> {

    override fun invoke(p1: MaterialDialog) {
        fragment.viewModel.dropPlaylist(fragment.viewModel.getPlaylistID())

        fragment.mActivity.onBackPressed()
    }
}
