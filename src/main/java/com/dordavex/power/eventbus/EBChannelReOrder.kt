/*
 * Holds an ArrayList of PlaylistItem; the reference is read-only, but the list's contents can
 * still change.
 */
package com.dordavex.power.eventbus

import com.dordavex.power.services.media.model.PlaylistItem

data class EBChannelReOrder(val list: ArrayList<PlaylistItem>)
