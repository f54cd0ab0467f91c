/*
 * Lets a ViewModelProvider construct a SearchFriendViewModel from the repository and PostParams
 * passed to this factory's constructor.
 */
package com.dordavex.power.ui.search.friend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.search.SearchFriendRepository
import com.dordavex.power.utils.PostParams

class SearchFriendViewModelFactory(
    private val repository: SearchFriendRepository,
    private val postParams: PostParams
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, so each call yields a fresh SearchFriendViewModel
        // cast to T.
        return SearchFriendViewModel(repository, postParams) as T
    }
}
