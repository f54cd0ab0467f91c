/*
 * Holds one SleepModeFragment.SleepMode value in a read-only property.
 */
package com.dordavex.power.eventbus

import com.dordavex.power.ui.settings.SleepModeFragment

data class EBSleepMode(val data: SleepModeFragment.SleepMode)
