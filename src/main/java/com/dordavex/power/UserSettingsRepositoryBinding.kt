/*
 * Creates UserSettingsReposiyory objects for Kodein, filling both constructor arguments from the
 * container; the object delegates the function type to the private lambda.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.user.UserSettingsReposiyory
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val userSettingsRepositoryInstance: NoArgSimpleBindingKodein<out Any>.() -> UserSettingsReposiyory = {
    UserSettingsReposiyory(instance(), instance())
}

object UserSettingsRepositoryBinding : ((NoArgSimpleBindingKodein<out Any>) -> UserSettingsReposiyory) by userSettingsRepositoryInstance
