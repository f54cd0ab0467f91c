/*
 * Captures the VideocastRepository type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.videocast.VideocastRepository
import org.kodein.di.TypeReference

class VideocastRepositoryType : TypeReference<VideocastRepository>()
