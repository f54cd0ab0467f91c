/*
 * Passes the parameter map unchanged to the repository's addItemToPlaylist and returns whatever it
 * returns.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.addItemToPlaylistRes(
    params: HashMap<String, String>
) = repository.addItemToPlaylist(params)
