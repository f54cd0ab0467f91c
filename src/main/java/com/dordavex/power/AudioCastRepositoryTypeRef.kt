/*
 * Type token that keys AudioCastRepository bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.audiocast.AudioCastRepository
import org.kodein.di.TypeReference

class AudioCastRepositoryTypeRef : TypeReference<AudioCastRepository>()
