package com.dordavex.power.ui.alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.alarm.AlarmRepository

class AlarmViewModelFactory(
    private val repository: AlarmRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for AlarmViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlarmViewModel(repository) as T
    }
}
