/*
 * Captures the MediaPlayerRepository type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.mediaplayer.MediaPlayerRepository
import org.kodein.di.TypeReference

class AudioPlayerMediaPlayerRepositoryType : TypeReference<MediaPlayerRepository>()
