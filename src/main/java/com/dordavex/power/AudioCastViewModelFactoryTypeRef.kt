/*
 * Captures AudioCastViewModelFactory as a Kodein type token for binding and retrieval.
 */
package com.dordavex.power

import com.dordavex.power.ui.audiocast.AudioCastViewModelFactory
import org.kodein.di.TypeReference

class AudioCastViewModelFactoryTypeRef : TypeReference<AudioCastViewModelFactory>()
