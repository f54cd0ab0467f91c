/*
 * Builds a VideoCastViewModelFactory from a VideocastRepository, PostParams and Gson, each
 * resolved untagged from the container.
 */
package com.dordavex.power

import com.dordavex.power.ui.videocast.VideoCastViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object VideoCastViewModelFactoryBinding : (NoArgBindingKodein<*>) -> VideoCastViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<*>): VideoCastViewModelFactory {
        // The repository is found through VideocastRepositoryType, whose binding in turn needs a
        // PowerApi.
        return VideoCastViewModelFactory(it.dkodein.Instance(TT(VideocastRepositoryType()), null),
                it.dkodein.Instance(TT(VideoCastPostParamsType()), null),
                it.dkodein.Instance(TT(VideoCastGsonType()), null))
    }
}
