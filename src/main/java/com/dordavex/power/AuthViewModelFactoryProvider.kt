/*
 * Builds an AuthViewModelFactory inside a Kodein binding context, fetching each of its three
 * constructor arguments from the container by parameter type.
 */
package com.dordavex.power

import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

private val authViewModelFactoryInstance: (NoArgBindingKodein<out Any>).() -> AuthViewModelFactory = {
    AuthViewModelFactory(instance(), instance(), instance())
}

object AuthViewModelFactoryProvider : ((NoArgBindingKodein<out Any>) -> AuthViewModelFactory) by authViewModelFactoryInstance
