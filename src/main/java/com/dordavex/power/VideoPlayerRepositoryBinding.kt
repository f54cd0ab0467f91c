/*
 * Creates a VideoPlayerRepository from a PowerApi resolved untagged from the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.VideoPlayerRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object VideoPlayerRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> VideoPlayerRepository {
    override fun invoke( it: NoArgSimpleBindingKodein<*>): VideoPlayerRepository {
        // The lookup uses VideoPlayerRepositoryPowerApiType, which captures PowerApi, so it shares
        // any untagged PowerApi binding.
        return VideoPlayerRepository(it.dkodein.Instance(TT(VideoPlayerRepositoryPowerApiType()), null)) }
}
