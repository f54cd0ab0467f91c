/*
 * Builds AudioPlayerViewModel with a MediaPlayerRepository, PostParams and Gson. These are
 * arguments that NewInstanceFactory's default no-argument construction cannot provide.
 */
package com.dordavex.power.ui.players.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.mediaplayer.MediaPlayerRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

class AudioPlayerViewModelFactory(
    private val repository: MediaPlayerRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for AudioPlayerViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Runs only when the owner's ViewModelStore has no model for the key yet. Later lookups
        // reuse the instance built here.
        return AudioPlayerViewModel(repository, postParams, gson) as T
    }
}
