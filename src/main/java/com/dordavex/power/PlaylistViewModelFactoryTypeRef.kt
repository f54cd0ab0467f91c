/*
 * Type token keying PlaylistViewModelFactory lookups in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.ui.playlist.PlaylistViewModelFactory
import org.kodein.di.TypeReference

class PlaylistViewModelFactoryTypeRef : TypeReference<PlaylistViewModelFactory>()
