/*
 * Captures SearchRepository as a Kodein type token for binding and retrieval.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.search.SearchRepository
import org.kodein.di.TypeReference

class SearchRepositoryTypeRef : TypeReference<SearchRepository>()
