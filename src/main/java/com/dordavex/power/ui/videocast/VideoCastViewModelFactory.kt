/*
 * Supplies the video cast screen's view model with its repository, PostParams and Gson;
 * ViewModelProvider calls create only when its store has no instance for the key.
 */
package com.dordavex.power.ui.videocast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.videocast.VideocastRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

/**
 * Keeps the dependencies passed to each created view model.
 */
class VideoCastViewModelFactory(
    private val repository: VideocastRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for VideoCastViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new instance around the same three shared objects.
        return VideoCastViewModel(repository, postParams, gson) as T
    }
}
