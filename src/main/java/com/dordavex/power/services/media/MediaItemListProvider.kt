/*
 * Supplies a new empty ExoPlayer MediaItem list each time it is invoked.
 */
package com.dordavex.power.services.media

import com.google.android.exoplayer2.MediaItem

object MediaItemListProvider : Function0<ArrayList<MediaItem>> {
    override fun invoke(): ArrayList<MediaItem> {
        return arrayListOf()
    }
}
