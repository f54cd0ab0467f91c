/*
 * Supplies ChannelsViewModel with its repository, PostParams, Gson and AppConfig. The
 * NewInstanceFactory base only knows no-argument constructors, hence this override.
 */
package com.dordavex.power.ui.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.channels.ChannelsRepository
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

class ChannelsViewModelFactory(
    private val repository: ChannelsRepository,
    private val postParams: PostParams,
    private val gson: Gson,
    private val appConfig: AppConfig
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for ChannelsViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ViewModelProvider calls create only when its store has no model for the key yet, so
        // repeated lookups from one owner return the first instance.
        return ChannelsViewModel(repository, postParams, gson, appConfig) as T
    }
}
