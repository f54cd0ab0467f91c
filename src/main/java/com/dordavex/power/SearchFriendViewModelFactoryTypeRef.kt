/*
 * Records SearchFriendViewModelFactory's full type so Kodein can resolve it.
 */
package com.dordavex.power

import com.dordavex.power.ui.search.friend.SearchFriendViewModelFactory
import org.kodein.di.TypeReference

class SearchFriendViewModelFactoryTypeRef : TypeReference<SearchFriendViewModelFactory>()
