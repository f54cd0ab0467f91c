/*
 * Builds a PowerMojiRepository within a Kodein binding context, pulling its sole dependency from
 * the container using the constructor's parameter type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.powermoji.PowerMojiRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val powerMojiRepositoryInstance: NoArgSimpleBindingKodein<out Any>.() -> PowerMojiRepository = {
    PowerMojiRepository(instance())
}

object PowerMojiRepositoryBinding : ((NoArgSimpleBindingKodein<out Any>) -> PowerMojiRepository) by powerMojiRepositoryInstance
