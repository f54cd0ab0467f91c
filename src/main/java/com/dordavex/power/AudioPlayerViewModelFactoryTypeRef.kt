/*
 * Type token that lets Kodein resolve AudioPlayerViewModelFactory by its exact type.
 */
package com.dordavex.power

import com.dordavex.power.ui.players.audioplayer.AudioPlayerViewModelFactory
import org.kodein.di.TypeReference

class AudioPlayerViewModelFactoryTypeRef : TypeReference<AudioPlayerViewModelFactory>()
