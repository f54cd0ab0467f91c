/*
 * Passes the parameter map unchanged to the repository's dropPlaylist and returns whatever it
 * returns.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.dropPlaylistRes(
    params: HashMap<String, String>
) = repository.dropPlaylist(params)
