/*
 * Kodein binding function that answers each SessionManager request by calling the application
 * container's provideSessionManager; the binding context argument goes unused.
 */
package com.dordavex.power

import com.dordavex.power.utils.SessionManager
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class SessionManagerProvider(private val application: PowerApplication) : Function1<NoArgSimpleBindingKodein<*>, SessionManager> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): SessionManager
            = application.appContainer.provideSessionManager()
}
