/*
 * Captures PlaylistRepository's full type for Kodein binding and retrieval.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.playlist.PlaylistRepository
import org.kodein.di.TypeReference

class PlaylistRepositoryTypeRef : TypeReference<PlaylistRepository>()
