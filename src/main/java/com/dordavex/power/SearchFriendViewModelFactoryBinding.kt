/*
 * Builds a SearchFriendViewModelFactory from the SearchFriendRepository and PostParams held by the
 * container.
 */
package com.dordavex.power

import com.dordavex.power.ui.search.friend.SearchFriendViewModelFactory
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

internal object SearchFriendViewModelFactoryBinding : (NoArgBindingKodein<*>) -> SearchFriendViewModelFactory {
    override fun invoke(it: NoArgBindingKodein<*>): SearchFriendViewModelFactory {
        // The repository lookup reaches whatever SearchFriendRepository binding is registered,
        // such as SearchFriendRepositoryBinding.
        return SearchFriendViewModelFactory(it.dkodein.Instance(TT(SearchFriendRepositoryType()), null),
            it.dkodein.Instance(TT(SearchFriendPostParamsType()), null))
    }
}
