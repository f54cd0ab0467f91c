/*
 * Builds a VideoPlayerViewModelFactory from a VideoPlayerRepository, PostParams and AppConfig,
 * each resolved untagged from the container.
 */
package com.dordavex.power

import com.dordavex.power.ui.players.videoplayer.VideoPlayerViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object VideoPlayerViewModelFactoryBinding : (NoArgBindingKodein<*>) -> VideoPlayerViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<*>): VideoPlayerViewModelFactory {
        // Resolving the repository can run VideoPlayerRepositoryBinding, which first resolves a
        // PowerApi.
        return VideoPlayerViewModelFactory(it.dkodein.Instance(TT(VideoPlayerRepositoryType()), null),
                it.dkodein.Instance(TT(VideoPlayerPostParamsType()), null),
                it.dkodein.Instance(TT(VideoPlayerAppConfigType()), null)) }
}
