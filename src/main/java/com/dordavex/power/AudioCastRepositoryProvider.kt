/*
 * Creates an AudioCastRepository when Kodein resolves it, so the container supplies its single
 * dependency.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.audiocast.AudioCastRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class AudioCastRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> AudioCastRepository {
    /**
     * The dependency is found by the constructor parameter's type.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): AudioCastRepository =
        AudioCastRepository(binding.instance())
}
