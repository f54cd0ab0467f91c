/*
 * Passes the parameter map unchanged to the repository's removeItemFromPlaylist and returns
 * whatever it returns.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.removeItemFromPlaylistRes(
    params: HashMap<String, String>
) = repository.removeItemFromPlaylist(params)
