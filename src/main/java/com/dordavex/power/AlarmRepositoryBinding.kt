/*
 * Builds an AlarmRepository by resolving the PowerApi and the AppDatabase from the DI container.
 */
package com.dordavex.power

import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.repository.alarm.AlarmRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The null tag picks the untagged bindings, and the arguments follow the constructor's order: the
 * API first, then the database.
 */
val AlarmRepositoryBinding = { it: NoArgSimpleBindingKodein<Any> ->
    AlarmRepository(
        it.dkodein.Instance(TT(object : TypeReference<PowerApi>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<AppDatabase>() {}), null)
    )
}
