/*
 * Constructs a ChannelsRepository for Kodein from two looked-up dependencies.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.channels.ChannelsRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal class ChannelsRepositoryProvider : (NoArgSimpleBindingKodein<Any?>) -> ChannelsRepository {
    /**
     * Each instance() call takes its type from its constructor parameter, so the two lookups may
     * hit different bindings.
     */
    override fun invoke(binding: NoArgSimpleBindingKodein<Any?>): ChannelsRepository =
        ChannelsRepository(binding.instance(), binding.instance())
}
