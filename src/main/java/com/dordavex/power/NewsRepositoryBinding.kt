/*
 * Builds a NewsRepository that depends only on the PowerApi resolved from the container.
 */
package com.dordavex.power

import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.repository.news.NewsRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The lookup matches the exact PowerApi type, and the null tag means the untagged binding.
 */
val NewsRepositoryBinding = { it: NoArgSimpleBindingKodein<Any> ->
    NewsRepository(it.dkodein.Instance(TT(object : TypeReference<PowerApi>() {}), null))
}
