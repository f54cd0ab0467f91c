/*
 * Chart view model that keeps a ChartRepository but defines no members.
 */
package com.dordavex.power.ui.chart

import com.dordavex.power.base.BaseViewModel
import com.dordavex.power.data.repository.chart.ChartRepository

class ChartViewModel(private val repository: ChartRepository): BaseViewModel() {
}
