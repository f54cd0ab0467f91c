/*
 * Type token keying VideocastRepository bindings and lookups in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.videocast.VideocastRepository
import org.kodein.di.TypeReference

class VideocastRepositoryTypeRef : TypeReference<VideocastRepository>()
