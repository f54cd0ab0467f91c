/*
 * Captures ChartRepository as a generic type token for Kodein resolution.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.chart.ChartRepository
import org.kodein.di.TypeReference

class ChartRepositoryTypeRef : TypeReference<ChartRepository>()
