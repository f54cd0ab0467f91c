/*
 * Type token that lets Kodein bind and resolve VideoPlayerRepository by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.VideoPlayerRepository
import org.kodein.di.TypeReference

class VideoPlayerRepositoryTypeRef : TypeReference<VideoPlayerRepository>()
