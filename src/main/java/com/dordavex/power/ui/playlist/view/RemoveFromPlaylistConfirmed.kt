/*
 * This is the yes-button handler for playlist removal. It asks the view model to remove the entry
 * from the adapter's playlist, then removes the same row from the adapter.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView

internal class RemoveFromPlaylistConfirmed(
    private val fragment: PlaylistViewFragment,
    private val podcastItem: ModuleItemsForPlaylistView,
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // If either id is null, this throws before either removal happens.
        fragment.viewModel.removeItemFromPlaylist(podcastItem.playlistItemID!!, adapter.playlistId!!)
        adapter.removeItemById(podcastItem.playlistItemID!!)
    }
}
