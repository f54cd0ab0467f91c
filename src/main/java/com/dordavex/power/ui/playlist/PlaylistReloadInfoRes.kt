/*
 * Fetches data for the query string and sends the view model's current post parameters along with
 * it.
 */
package com.dordavex.power.ui.playlist

internal suspend fun PlaylistViewModel.playlistReloadInfoRes(
    queryString: String
) = repository.getDataFromURL(queryString, postParams.getPostParams())
