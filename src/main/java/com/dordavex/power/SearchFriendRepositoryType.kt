/*
 * Captures the SearchFriendRepository type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.search.SearchFriendRepository
import org.kodein.di.TypeReference

class SearchFriendRepositoryType : TypeReference<SearchFriendRepository>()
