/*
 * Builds an AudioPlayerViewModelFactory by resolving its three constructor dependencies from the
 * container, each looked up by a captured type with a null tag.
 */
package com.dordavex.power

import com.dordavex.power.ui.players.audioplayer.AudioPlayerViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object AudioPlayerViewModelFactoryBinding : (NoArgBindingKodein<*>) -> AudioPlayerViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<*>): AudioPlayerViewModelFactory {
        // Arguments resolve left to right: repository, then PostParams, then Gson; a missing
        // binding makes the lookup throw.
        return AudioPlayerViewModelFactory(it.dkodein.Instance(TT(AudioPlayerMediaPlayerRepositoryType()), null),
            it.dkodein.Instance(TT(AudioPlayerPostParamsType()), null),
            it.dkodein.Instance(TT(AudioPlayerGsonType()), null))
    }
}
