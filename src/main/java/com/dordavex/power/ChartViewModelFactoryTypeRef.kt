/*
 * Type token keying ChartViewModelFactory bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.ui.chart.ChartViewModelFactory
import org.kodein.di.TypeReference

class ChartViewModelFactoryTypeRef : TypeReference<ChartViewModelFactory>()
