/*
 * Captures MediaPlayerRepository as a generic type token for Kodein lookups.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.MediaPlayerRepository
import org.kodein.di.TypeReference

class MediaPlayerRepositoryTypeRef : TypeReference<MediaPlayerRepository>()
