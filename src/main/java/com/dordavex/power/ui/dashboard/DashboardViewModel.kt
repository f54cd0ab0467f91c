/*
 * Keeps a dashboard repository but adds nothing to BaseViewModel.
 */
package com.dordavex.power.ui.dashboard

import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.dashboard.DashBoardRepository

class DashboardViewModel(
    private val repository: DashBoardRepository
) : BaseViewModel() {

}
