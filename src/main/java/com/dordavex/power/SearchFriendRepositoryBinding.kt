/*
 * Creates a SearchFriendRepository whose only dependency, a PowerApi, is resolved untagged from
 * the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.search.SearchFriendRepository
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SearchFriendRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> SearchFriendRepository {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): SearchFriendRepository {
        // Any PowerApi binding the container holds is used here.
        return SearchFriendRepository(it.dkodein.Instance(TT(SearchFriendPowerApiType()), null))
    }
}
