/*
 * Builds an AuthRepository that depends only on the PowerApi resolved from the container.
 */
package com.dordavex.power

import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.repository.auth.AuthRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The null tag selects the PowerApi binding that was registered without a tag.
 */
val AuthRepositoryBinding = { it: NoArgSimpleBindingKodein<Any> ->
    AuthRepository(it.dkodein.Instance(TT(object : TypeReference<PowerApi>() {}), null))
}
