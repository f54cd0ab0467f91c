/*
 * Packages UserRepository construction as a Kodein creator, resolving its one constructor argument
 * from the container on each invocation.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.user.UserRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val userRepositoryInstance: NoArgSimpleBindingKodein<out Any>.() -> UserRepository = {
    UserRepository(instance())
}

object UserRepositoryBinding : ((NoArgSimpleBindingKodein<out Any>) -> UserRepository) by userRepositoryInstance
