/*
 * Builds the PowerMoji screen's view model from one repository, PostParams and Gson passed in
 * once; ViewModelProvider calls create only when its store holds no view model for the requested
 * key.
 */
package com.dordavex.power.ui.powermoji

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.powermoji.PowerMojiRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

/**
 * Holds the dependencies that every created view model receives.
 */
class PowerMojiViewModelFactory(
    private val repository: PowerMojiRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for PowerMojiViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call returns a new instance, but all instances share these same three objects.
        return PowerMojiViewModel(repository, postParams, gson) as T
    }
}
