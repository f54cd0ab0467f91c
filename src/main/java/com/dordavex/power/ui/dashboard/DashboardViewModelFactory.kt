package com.dordavex.power.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.dashboard.DashBoardRepository

class DashboardViewModelFactory(
    private val repository: DashBoardRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for DashboardViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DashboardViewModel(repository) as T
    }
}
