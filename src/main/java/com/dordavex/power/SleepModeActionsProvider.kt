/*
 * Kodein binding function that answers each SleepModeActions request by delegating to the
 * application container's provideSleepModeActions, ignoring the binding context it receives.
 */
package com.dordavex.power

import com.dordavex.power.services.sleepmode.SleepModeActions
import org.kodein.di.bindings.NoArgSimpleBindingKodein

class SleepModeActionsProvider(private val application: PowerApplication) : Function1<NoArgSimpleBindingKodein<*>, SleepModeActions> {
    override fun invoke(bindingKodein: NoArgSimpleBindingKodein<*>): SleepModeActions
            = application.appContainer.provideSleepModeActions()
}
