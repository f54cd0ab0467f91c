/*
 * Captures the nested RadarViewModel.Factory type as a Kodein lookup key.
 */
package com.dordavex.power

import com.dordavex.power.ui.radar.RadarViewModel
import org.kodein.di.TypeReference

class RadarViewModelFactoryTypeRef : TypeReference<RadarViewModel.Factory>()
