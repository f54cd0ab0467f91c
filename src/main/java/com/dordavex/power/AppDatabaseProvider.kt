/*
 * Builds the AppDatabase for a Kodein binding, filling its one constructor argument from the
 * binding matching that parameter's type.
 */
package com.dordavex.power

import com.dordavex.power.data.db.AppDatabase
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class AppDatabaseProvider : (NoArgSimpleBindingKodein<Any?>) -> AppDatabase {
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): AppDatabase =
        AppDatabase(binding.instance())
}
