/*
 * Builds VideoPlayerViewModel with a VideoPlayerRepository, PostParams and AppConfig. The
 * NewInstanceFactory base could only call a no-argument constructor.
 */
package com.dordavex.power.ui.players.videoplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.mediaplayer.VideoPlayerRepository
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.PostParams

class VideoPlayerViewModelFactory(
    private val repository: VideoPlayerRepository,
    private val postParams: PostParams,
    private val appConfig: AppConfig
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for VideoPlayerViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The repository, PostParams and AppConfig are passed straight through, so every model
        // from this factory shares the same three instances.
        return VideoPlayerViewModel(repository, postParams, appConfig) as T
    }
}
