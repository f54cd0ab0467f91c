/*
 * Records PowerMojiRepository's type so Kodein can bind and find it.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.powermoji.PowerMojiRepository
import org.kodein.di.TypeReference

class PowerMojiRepositoryTypeRef : TypeReference<PowerMojiRepository>()
