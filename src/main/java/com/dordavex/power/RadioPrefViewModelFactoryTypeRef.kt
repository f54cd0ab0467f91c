/*
 * Type token for the nested RadioPrefViewModel.Factory, used by Kodein bindings.
 */
package com.dordavex.power

import com.dordavex.power.ui.radio_pref.RadioPrefViewModel
import org.kodein.di.TypeReference

class RadioPrefViewModelFactoryTypeRef : TypeReference<RadioPrefViewModel.Factory>()
