/*
 * Creates an AlarmViewModelFactory that is handed the AlarmRepository registered in the container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.alarm.AlarmRepository
import com.dordavex.power.ui.alarm.AlarmViewModelFactory
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * The anonymous TypeReference subclass keeps AlarmRepository's type at runtime, so the lookup can
 * match it exactly.
 */
val AlarmViewModelFactoryProvider = { it: NoArgBindingKodein<Any> ->
    AlarmViewModelFactory(it.dkodein.Instance(TT(object : TypeReference<AlarmRepository>() {}), null))
}
