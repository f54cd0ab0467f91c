/*
 * This is the positive-button handler of the favourites confirmation dialog. It passes the item's
 * favourite id, item id and DJ-set flag to the view model's requestToFavourites.
 */
package com.dordavex.power.ui.playlist.view

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView

internal class RemoveFavouriteConfirmed(
    private val fragment: PlaylistViewFragment,
    private val podcastItem: ModuleItemsForPlaylistView
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        fragment.viewModel.requestToFavourites(podcastItem.favID, podcastItem.ID, podcastItem.isDJset)
    }
}
