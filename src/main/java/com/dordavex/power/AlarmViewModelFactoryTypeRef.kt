/*
 * Captures AlarmViewModelFactory as a generic type token for Kodein lookups.
 */
package com.dordavex.power

import com.dordavex.power.ui.alarm.AlarmViewModelFactory
import org.kodein.di.TypeReference

class AlarmViewModelFactoryTypeRef : TypeReference<AlarmViewModelFactory>()
