/*
 * Lets ViewModelProvider build AuthViewModel with an AuthRepository, PostParams and
 * SessionManager. The plain NewInstanceFactory cannot supply these, since it uses no-argument
 * constructors.
 */
package com.dordavex.power.ui.auth.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.auth.AuthRepository
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager

class AuthViewModelFactory(
    private val repository: AuthRepository,
    private val postParams: PostParams,
    private val sessionManager: SessionManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for AuthViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every model built by this factory gets the same SessionManager instance that was passed
        // in.
        return AuthViewModel(repository, postParams, sessionManager) as T
    }
}
