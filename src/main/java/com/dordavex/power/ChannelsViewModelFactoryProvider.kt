/*
 * Produces a ChannelsViewModelFactory through a Kodein binding lambda with no argument.
 */
package com.dordavex.power

import com.dordavex.power.ui.channels.ChannelsViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal class ChannelsViewModelFactoryProvider : (NoArgBindingKodein<Any?>) -> ChannelsViewModelFactory {
    /**
     * All four dependencies are resolved by parameter type; if any type has no binding, Kodein
     * fails here rather than at compile time.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): ChannelsViewModelFactory =
        ChannelsViewModelFactory(binding.instance(), binding.instance(), binding.instance(), binding.instance())
}
