/*
 * Kodein binding function that answers each LocalDataManager request by calling the application
 * container's provideLocalDataManager; the binding context argument goes unused.
 */
package com.dordavex.power

import com.dordavex.power.utils.LocalDataManager
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class LocalDataManagerProvider(private val application: PowerApplication) : Function1<NoArgSimpleBindingKodein<*>, LocalDataManager> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): LocalDataManager
            = application.appContainer.provideLocalDataManager()
}
