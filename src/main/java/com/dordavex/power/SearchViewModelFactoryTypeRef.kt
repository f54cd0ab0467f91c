/*
 * Type token that lets Kodein look up SearchViewModelFactory by type.
 */
package com.dordavex.power

import com.dordavex.power.ui.search.main.SearchViewModelFactory
import org.kodein.di.TypeReference

class SearchViewModelFactoryTypeRef : TypeReference<SearchViewModelFactory>()
