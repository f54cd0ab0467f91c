/*
 * Gives Kodein a type token for PlaylistViewModelFactory, used when binding or retrieving it.
 */
package com.dordavex.power.ui.playlist.view

import com.dordavex.power.ui.playlist.PlaylistViewModelFactory

import org.kodein.di.TypeReference

class PlaylistViewModelFactoryType : TypeReference<PlaylistViewModelFactory>()
