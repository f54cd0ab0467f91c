/*
 * Captures the VideoPlayerRepository type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.VideoPlayerRepository
import org.kodein.di.TypeReference

class VideoPlayerRepositoryType : TypeReference<VideoPlayerRepository>()
