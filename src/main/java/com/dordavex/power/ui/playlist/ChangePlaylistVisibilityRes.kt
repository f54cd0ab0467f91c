/*
 * Passes the parameter map unchanged to the repository's changePlaylistVisibility and returns
 * whatever it returns.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.changePlaylistVisibilityRes(
    params: HashMap<String, String>
) = repository.changePlaylistVisibility(params)
