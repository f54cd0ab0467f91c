/*
 * Suspending PlaylistViewModel extension that passes the parameter map unchanged to
 * repository.updatePlaylist and returns its result.
 */
package com.dordavex.power.ui.playlist

suspend fun PlaylistViewModel.renamePlaylistRes(params: HashMap<String, String>) =
    repository.updatePlaylist(params)
