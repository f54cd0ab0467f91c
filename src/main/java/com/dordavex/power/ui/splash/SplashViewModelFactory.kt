/*
 * Supplies the splash screen's view model with its repository, PostParams and SessionManager;
 * ViewModelProvider calls create only when its store has no view model yet for the requested key.
 */
package com.dordavex.power.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.splash.SplashRepository
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager

/**
 * The three constructor values are kept so each create can pass them on.
 */
class SplashViewModelFactory(
    private val repository: SplashRepository,
    private val postParams: PostParams,
    private val sessionManager: SessionManager
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for SplashViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new SplashViewModel per call, always sharing this factory's repository and session
        // manager.
        return SplashViewModel(repository, postParams, sessionManager) as T
    }
}
