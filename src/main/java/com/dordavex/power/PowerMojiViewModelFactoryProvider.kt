/*
 * Provides a Kodein creator for PowerMojiViewModelFactory.
 */
package com.dordavex.power

import com.dordavex.power.ui.powermoji.PowerMojiViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

/**
 * Inside this receiver-typed lambda, each instance() call resolves one of the three constructor
 * arguments, with its type inferred from the parameter it fills.
 */
private val powerMojiViewModelFactoryInstance: NoArgBindingKodein<out Any>.() -> PowerMojiViewModelFactory = {
    PowerMojiViewModelFactory(instance(), instance(), instance())
}

object PowerMojiViewModelFactoryProvider : ((NoArgBindingKodein<out Any>) -> PowerMojiViewModelFactory) by powerMojiViewModelFactoryInstance
