/*
 * Produces a RouterViewModelFactory whose three constructor dependencies Kodein resolves when the
 * binding is invoked.
 */
package com.dordavex.power

import com.dordavex.power.ui.router.RouterViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal class RouterViewModelFactoryProvider : (NoArgBindingKodein<Any?>) -> RouterViewModelFactory {
    /**
     * Each instance() resolves the binding for its parameter's type, so argument order follows the
     * constructor.
     */
    override fun invoke(binding: NoArgBindingKodein<Any?>): RouterViewModelFactory =
        RouterViewModelFactory(binding.instance(), binding.instance(), binding.instance())
}
