/*
 * Supplies a ViewModelProvider with a RouterViewModel built from the RouterRepository, PostParams
 * and Gson that this factory holds.
 */
package com.dordavex.power.ui.router

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.dordavex.power.data.repository.router.RouterRepository
import com.dordavex.power.utils.PostParams

class RouterViewModelFactory(
    private val repository: RouterRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every call returns a new RouterViewModel cast to T.
        return RouterViewModel(repository, postParams, gson) as T
    }
}
