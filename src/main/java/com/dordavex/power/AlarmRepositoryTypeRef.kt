/*
 * Type token that lets Kodein bind and resolve AlarmRepository by its full type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.alarm.AlarmRepository
import org.kodein.di.TypeReference

class AlarmRepositoryTypeRef : TypeReference<AlarmRepository>()
