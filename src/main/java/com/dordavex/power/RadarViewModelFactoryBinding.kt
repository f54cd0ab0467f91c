/*
 * Builds a RadarViewModel.Factory from a SimpleRepository, PostParams and Gson, each resolved from
 * the container by captured type.
 */
package com.dordavex.power

import com.dordavex.power.ui.radar.RadarViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object RadarViewModelFactoryBinding : (NoArgBindingKodein<*>) -> RadarViewModel.Factory {
    override fun invoke(it: NoArgBindingKodein<*>): RadarViewModel.Factory {
        // A null tag selects the untagged binding for each type.
        return RadarViewModel.Factory(it.dkodein.Instance(TT(RadarSimpleRepositoryType()), null),
            it.dkodein.Instance(TT(RadarPostParamsType()), null),
            it.dkodein.Instance(TT(RadarGsonType()), null))
    }
}
