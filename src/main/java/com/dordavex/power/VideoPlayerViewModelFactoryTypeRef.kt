/*
 * Captures VideoPlayerViewModelFactory as a generic type token for Kodein lookups.
 */
package com.dordavex.power

import com.dordavex.power.ui.players.videoplayer.VideoPlayerViewModelFactory
import org.kodein.di.TypeReference

class VideoPlayerViewModelFactoryTypeRef : TypeReference<VideoPlayerViewModelFactory>()
