/*
 * Supplies a Kodein creator for UserSettingsViewModelFactory.
 */
package com.dordavex.power

import com.dordavex.power.ui.user.settings.UserSettingsViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

/**
 * Each instance() call requests the type of the parameter it fills, so the constructor's signature
 * decides which four types the container must provide.
 */
private val userSettingsViewModelFactoryInstance: NoArgBindingKodein<out Any>.() -> UserSettingsViewModelFactory = {
    UserSettingsViewModelFactory(instance(), instance(), instance(), instance())
}

object UserSettingsViewModelFactoryProvider : ((NoArgBindingKodein<out Any>) -> UserSettingsViewModelFactory) by userSettingsViewModelFactoryInstance
