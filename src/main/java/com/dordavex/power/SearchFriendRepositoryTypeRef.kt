/*
 * Type token keying SearchFriendRepository bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.search.SearchFriendRepository
import org.kodein.di.TypeReference

class SearchFriendRepositoryTypeRef : TypeReference<SearchFriendRepository>()
