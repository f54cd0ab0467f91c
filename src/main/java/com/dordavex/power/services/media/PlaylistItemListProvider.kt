/*
 * Returns a new empty mutable PlaylistItem list on each invocation, never a shared one.
 */
package com.dordavex.power.services.media

import com.dordavex.power.services.media.model.PlaylistItem

object PlaylistItemListProvider : Function0<ArrayList<PlaylistItem>> {
    override fun invoke(): ArrayList<PlaylistItem> {
        return arrayListOf()
    }
}
