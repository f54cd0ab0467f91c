/*
 * Creates a SearchViewModelFactory from two container lookups, the SearchRepository and the
 * PostParams, with no Gson.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.search.SearchRepository
import com.dordavex.power.ui.search.main.SearchViewModelFactory
import com.dordavex.power.utils.PostParams
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Both dependencies are resolved untagged, in constructor order, each time this lambda runs.
 */
val SearchViewModelFactoryProvider = { it: NoArgBindingKodein<Any> ->
    SearchViewModelFactory(
        it.dkodein.Instance(TT(object : TypeReference<SearchRepository>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<PostParams>() {}), null)
    )
}
