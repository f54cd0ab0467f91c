/*
 * Type token keying SleepModeActions bindings and lookups in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.services.sleepmode.SleepModeActions
import org.kodein.di.TypeReference

class SleepModeActionsTypeRef : TypeReference<SleepModeActions>()
