/*
 * Gives PlaylistViewModel its repository, PostParams and Gson, which the no-argument construction
 * of NewInstanceFactory could not supply.
 */
package com.dordavex.power.ui.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.playlist.PlaylistRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

class PlaylistViewModelFactory(
    private val repository: PlaylistRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for PlaylistViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds a new model per call from the three objects this factory holds. ViewModelProvider
        // reuses that model for later lookups.
        return PlaylistViewModel(repository, postParams, gson) as T
    }
}
