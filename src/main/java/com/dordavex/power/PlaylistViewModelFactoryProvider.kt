/*
 * Provides a Kodein creator for PlaylistViewModelFactory, whose three dependencies are each
 * resolved from the container whenever the lambda is invoked.
 */
package com.dordavex.power

import com.dordavex.power.ui.playlist.PlaylistViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

private val playlistViewModelFactoryInstance: NoArgBindingKodein<out Any>.() -> PlaylistViewModelFactory = {
    PlaylistViewModelFactory(instance(), instance(), instance())
}

object PlaylistViewModelFactoryProvider : ((NoArgBindingKodein<out Any>) -> PlaylistViewModelFactory) by playlistViewModelFactoryInstance
