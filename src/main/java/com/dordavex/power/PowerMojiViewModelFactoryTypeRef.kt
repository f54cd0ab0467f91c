/*
 * Type token keying PowerMojiViewModelFactory bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.ui.powermoji.PowerMojiViewModelFactory
import org.kodein.di.TypeReference

class PowerMojiViewModelFactoryTypeRef : TypeReference<PowerMojiViewModelFactory>()
