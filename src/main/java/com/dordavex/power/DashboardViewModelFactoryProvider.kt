/*
 * Builds a DashboardViewModelFactory from one Kodein-resolved dependency whenever its binding is
 * invoked.
 */
package com.dordavex.power

import com.dordavex.power.ui.dashboard.DashboardViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal class DashboardViewModelFactoryProvider : (NoArgBindingKodein<Any?>) -> DashboardViewModelFactory {
    /**
     * The argument's type is inferred from the constructor parameter.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): DashboardViewModelFactory =
        DashboardViewModelFactory(binding.instance())
}
