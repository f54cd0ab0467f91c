/*
 * Passes the parameter map unchanged to the repository's createNewPlaylist and returns whatever it
 * returns.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.createNewPlaylistRes(
    params: HashMap<String, String>
) = repository.createNewPlaylist(params)
