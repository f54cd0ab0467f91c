/*
 * Creates a ChartViewModelFactory that is handed the ChartRepository registered in the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.chart.ChartRepository
import com.dordavex.power.ui.chart.ChartViewModelFactory
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The null tag selects the untagged ChartRepository binding, so this shares that binding's scope.
 */
val ChartViewModelFactoryProvider = { it: NoArgBindingKodein<Any> ->
    ChartViewModelFactory(it.dkodein.Instance(TT(object : TypeReference<ChartRepository>() {}), null))
}
