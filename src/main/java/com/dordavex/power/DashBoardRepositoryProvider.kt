package com.dordavex.power

import com.dordavex.power.data.repository.dashboard.DashBoardRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

/**
 * Private top-level class, so Kotlin makes it visible only within this file.
 */
private class DashBoardRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> DashBoardRepository {
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): DashBoardRepository =
        DashBoardRepository(binding.instance())
}
