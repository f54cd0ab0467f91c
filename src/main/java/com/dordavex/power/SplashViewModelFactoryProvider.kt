/*
 * Creates a SplashViewModelFactory for a Kodein binding, resolving its three constructor
 * dependencies from the container.
 */
package com.dordavex.power

import com.dordavex.power.ui.splash.SplashViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal class SplashViewModelFactoryProvider : (NoArgBindingKodein<Any?>) -> SplashViewModelFactory {
    /**
     * Each instance() call is typed by the constructor parameter in its position.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): SplashViewModelFactory =
        SplashViewModelFactory(binding.instance(), binding.instance(), binding.instance())
}
