/*
 * Builds a RadioPrefViewModel.Factory from a SimpleRepository, PostParams and Gson, each resolved
 * untagged from the container.
 */
package com.dordavex.power

import com.dordavex.power.ui.radio_pref.RadioPrefViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object RadioPrefViewModelFactoryBinding: (NoArgBindingKodein<*>) -> RadioPrefViewModel.Factory {
    override fun invoke(it: NoArgBindingKodein<*>): RadioPrefViewModel.Factory {
        // Arguments resolve in order repository, PostParams, Gson; the same untagged binding
        // serves every reference to one type.
        return RadioPrefViewModel.Factory(it.dkodein.Instance(TT(RadioPrefSimpleRepositoryType()), null),
            it.dkodein.Instance(TT(RadioPrefPostParamsType()), null),
            it.dkodein.Instance(TT(RadioPrefGsonType()), null))
    }
}
