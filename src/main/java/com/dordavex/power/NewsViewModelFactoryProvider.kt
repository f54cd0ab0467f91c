/*
 * Assembles a NewsViewModelFactory from three untagged container lookups: the NewsRepository, the
 * PostParams and a Gson instance.
 */
package com.dordavex.power

import com.google.gson.Gson
import com.dordavex.power.data.repository.news.NewsRepository
import com.dordavex.power.ui.news.NewsViewModelFactory
import com.dordavex.power.utils.PostParams
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The arguments are resolved in constructor order, with each anonymous TypeReference keeping its
 * generic type so the lookup is exact.
 */
val NewsViewModelFactoryProvider = { it: NoArgBindingKodein<Any> ->
    NewsViewModelFactory(
        it.dkodein.Instance(TT(object : TypeReference<NewsRepository>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<PostParams>() {}), null),
        it.dkodein.Instance(TT(object : TypeReference<Gson>() {}), null)
    )
}
