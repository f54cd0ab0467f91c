/*
 * Builds a UserViewModelFactory inside a Kodein binding context; the public object exposes the
 * private lambda as a function of that context.
 */
package com.dordavex.power

import com.dordavex.power.ui.user.UserViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

private val userViewModelFactory: (NoArgBindingKodein<out Any>).() -> UserViewModelFactory = {
    UserViewModelFactory(instance(), instance(), instance())
}

object UserViewModelFactoryProvider : ((NoArgBindingKodein<out Any>) -> UserViewModelFactory) by userViewModelFactory
