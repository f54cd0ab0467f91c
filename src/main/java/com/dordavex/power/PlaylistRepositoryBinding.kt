/*
 * Wraps PlaylistRepository construction as a reusable Kodein creator; its single constructor
 * argument is looked up in the container by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.playlist.PlaylistRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

private val playlistRepositoryInstance: NoArgSimpleBindingKodein<out Any>.() -> PlaylistRepository = {
    PlaylistRepository(instance())
}

object PlaylistRepositoryBinding : ((NoArgSimpleBindingKodein<out Any>) -> PlaylistRepository) by playlistRepositoryInstance
