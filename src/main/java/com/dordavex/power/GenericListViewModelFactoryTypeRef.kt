/*
 * Type token keying the nested GenericListViewModel.Factory type for Kodein bindings.
 */
package com.dordavex.power

import com.dordavex.power.ui.generic_ui.list.GenericListViewModel
import org.kodein.di.TypeReference

class GenericListViewModelFactoryTypeRef : TypeReference<GenericListViewModel.Factory>()
