/*
 * Kodein binding function that answers each AppConfig request by delegating to the application
 * container's provideAppConfig, ignoring the binding context it receives.
 */
package com.dordavex.power

import com.dordavex.power.utils.AppConfig
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class AppConfigProvider(private val application: PowerApplication) : Function1<NoArgSimpleBindingKodein<*>, AppConfig> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): AppConfig
            = application.appContainer.provideAppConfig()
}
