/*
 * Suspending PlaylistViewModel extension that forwards the request URL and parameter map to
 * repository.requestToFavourites and returns its result.
 */
package com.dordavex.power.ui.playlist

suspend fun PlaylistViewModel.requestToFavouritesResponse(requestUrl: String, params: HashMap<String, String>) = repository.requestToFavourites(requestUrl, params)
