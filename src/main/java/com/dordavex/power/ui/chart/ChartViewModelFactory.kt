package com.dordavex.power.ui.chart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.data.repository.chart.ChartRepository

class ChartViewModelFactory(
    private val repository: ChartRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Only valid for ChartViewModel; the erased cast to T never checks modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChartViewModel(repository) as T
    }
}
