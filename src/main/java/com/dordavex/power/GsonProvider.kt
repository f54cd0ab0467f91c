/*
 * Kodein binding function that returns the Gson supplied by the application container's
 * provideGSON, ignoring the binding context.
 */
package com.dordavex.power

import com.google.gson.Gson
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class GsonProvider(private val application: PowerApplication) : Function1<NoArgSimpleBindingKodein<*>, Gson> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): Gson
            = application.appContainer.provideGSON()
}
