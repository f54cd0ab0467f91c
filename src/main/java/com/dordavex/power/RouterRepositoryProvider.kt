/*
 * Creates a RouterRepository for a Kodein binding from the container's instance of its one
 * dependency.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.router.RouterRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class RouterRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> RouterRepository {
    /**
     * The lookup fails if no binding exists for that type.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): RouterRepository =
        RouterRepository(binding.instance())
}
