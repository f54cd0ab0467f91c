/*
 * Supplies a Kodein creator that builds a MediaPlayerRepository, resolving both constructor
 * arguments from the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.MediaPlayerRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val mediaPlayerRepositoryInstance: NoArgSimpleBindingKodein<out Any>.() -> MediaPlayerRepository = {
    MediaPlayerRepository(instance(), instance())
}

/**
 * Delegating to the lambda lets this object stand wherever a plain function of the binding context
 * is expected.
 */
object MediaPlayerRepositoryBinding : ((NoArgSimpleBindingKodein<out Any>) -> MediaPlayerRepository) by mediaPlayerRepositoryInstance
