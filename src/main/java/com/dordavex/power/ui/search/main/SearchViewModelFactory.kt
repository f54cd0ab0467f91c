/*
 * Gives a ViewModelProvider a way to build a SearchViewModel around the stored SearchRepository
 * and PostParams.
 */
package com.dordavex.power.ui.search.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.search.SearchRepository
import com.dordavex.power.utils.PostParams

class SearchViewModelFactory(
    private val repository: SearchRepository,
    private val postParams: PostParams
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The argument is never checked, so this returns a new SearchViewModel cast to T for any
        // modelClass.
        return SearchViewModel(repository, postParams) as T
    }
}
