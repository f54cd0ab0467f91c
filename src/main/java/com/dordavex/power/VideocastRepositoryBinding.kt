/*
 * Creates a VideocastRepository from a PowerApi resolved untagged from the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.videocast.VideocastRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object VideocastRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> VideocastRepository {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): VideocastRepository {
        // Any untagged PowerApi binding satisfies this lookup.
        return VideocastRepository(it.dkodein.Instance(TT(VideocastPowerApiType()), null))
    }
}
