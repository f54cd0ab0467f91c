/*
 * Supplies PostParams to the container by asking the application's appContainer for it on each
 * invocation.
 */
package com.dordavex.power

import com.dordavex.power.utils.PostParams
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal class PostParamsBinding(private val application: PowerApplication) : (NoArgSimpleBindingKodein<*>) -> PostParams {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): PostParams {
        // Ignores the binding context and returns whatever providePostParams gives.
        return application.appContainer.providePostParams()
    }
}
