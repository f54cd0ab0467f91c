/*
 * Constructs a SimpleRepository for Kodein, pulling its single dependency from the container by
 * type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.SimpleRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class SimpleRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> SimpleRepository {
    /**
     * Creates a new repository on each call.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): SimpleRepository =
        SimpleRepository(binding.instance())
}
