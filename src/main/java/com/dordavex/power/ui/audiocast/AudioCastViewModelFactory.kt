/*
 * Supplies AudioCastViewModel with its repository, PostParams and Gson. The NewInstanceFactory
 * base calls only no-argument constructors, so it could not pass these.
 */
package com.dordavex.power.ui.audiocast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.audiocast.AudioCastRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

class AudioCastViewModelFactory(
    private val repository: AudioCastRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for AudioCastViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new model that holds the same three objects given to this factory.
        return AudioCastViewModel(repository, postParams, gson) as T
    }
}
