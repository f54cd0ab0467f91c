/*
 * Supplies a DashBoardRepository to Kodein, resolving its single constructor dependency from the
 * container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.dashboard.DashBoardRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * Internal, so PowerApplication's Kodein block can bind it.
 */
internal class DashBoardRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> DashBoardRepository {
    /**
     * Every invocation builds a new repository; whether it is reused depends on the binding that
     * calls this.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): DashBoardRepository =
        DashBoardRepository(binding.instance())
}
