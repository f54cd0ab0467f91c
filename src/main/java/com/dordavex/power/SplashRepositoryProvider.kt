/*
 * Builds a SplashRepository when Kodein resolves it, with its one dependency looked up by
 * parameter type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.splash.SplashRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class SplashRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> SplashRepository {
    /**
     * A missing binding for that type fails at resolution.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): SplashRepository =
        SplashRepository(binding.instance())
}
