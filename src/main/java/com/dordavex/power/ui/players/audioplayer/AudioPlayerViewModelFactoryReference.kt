/*
 * Kodein TypeReference that captures the generic AudioPlayerViewModelFactory type for container
 * lookups.
 */
package com.dordavex.power.ui.players.audioplayer

import org.kodein.di.TypeReference

class AudioPlayerViewModelFactoryReference : TypeReference<AudioPlayerViewModelFactory>()
