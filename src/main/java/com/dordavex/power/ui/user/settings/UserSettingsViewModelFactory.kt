/*
 * Creates the user settings view model, which alone among these factories also gets a
 * SessionManager besides repository, PostParams and Gson; ViewModelProvider calls create only when
 * no view model is stored for the key.
 */
package com.dordavex.power.ui.user.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.user.UserSettingsReposiyory
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager
import com.google.gson.Gson

/**
 * The four values are captured once and handed to every view model created.
 */
class UserSettingsViewModelFactory(
    private val repository: UserSettingsReposiyory,
    private val postParams: PostParams,
    private val gson: Gson,
    private val sessionManager: SessionManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for UserSettingsViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Argument order must match UserSettingsViewModel's constructor: repository, postParams,
        // gson, sessionManager.
        return UserSettingsViewModel(repository, postParams, gson, sessionManager) as T
    }
}
