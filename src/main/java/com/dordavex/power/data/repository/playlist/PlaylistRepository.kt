/*
 * Playlist changes and favourite requests each pass a caller-built string map to one PowerApi
 * call, wrapped in the inherited request helper. The repository adds no keys and keeps no state of
 * its own.
 */
package com.dordavex.power.data.repository.playlist

import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.network.PowerApi

/**
 * Member functions cannot see a plain constructor parameter, so the methods use the api member
 * inherited from BaseRepository.
 */
class PlaylistRepository(
    api: PowerApi
) : BaseRepository(api) {

    suspend fun createNewPlaylist(
        params: HashMap<String, String>
    ) = request {
        api.createNewPlaylist(params)
    }

    suspend fun dropPlaylist(
        params: HashMap<String, String>
    ) = request {
        api.dropPlaylist(params)
    }

    suspend fun removeItemFromPlaylist(
        params: HashMap<String, String>
    ) = request {
        api.removeItemFromPlaylist(params)
    }

    suspend fun changePlaylistVisibility(
        params: HashMap<String, String>
    ) = request {
        api.changePlaylistVisibility(params)
    }

    suspend fun addItemToPlaylist(
        params: HashMap<String, String>
    ) = request {
        api.addItemToPlaylist(params)
    }

    suspend fun updatePlaylist(
        params: HashMap<String, String>
    ) = request {
        api.updatePlaylist(params)
    }

    /**
     * Unlike the other methods, the caller supplies the target URL.
     */
    suspend fun requestToFavourites(
        requestUrl: String,
        params: HashMap<String, String>
    ) = request {
        api.getDynamicDataServiceFromUrl(requestUrl, params)
    }
}
