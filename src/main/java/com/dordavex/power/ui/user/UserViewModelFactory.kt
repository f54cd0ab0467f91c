/*
 * Builds the user screen's view model from a repository, PostParams and Gson; ViewModelProvider
 * calls create only when its store has none cached for the key.
 */
package com.dordavex.power.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.user.UserRepository
import com.dordavex.power.utils.PostParams
import com.google.gson.Gson

/**
 * These dependencies are captured once and reused for every create.
 */
class UserViewModelFactory(
    private val repository: UserRepository,
    private val postParams: PostParams,
    private val gson: Gson
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for UserViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every instance made here shares the same three objects.
        return UserViewModel(repository, postParams, gson) as T
    }
}
