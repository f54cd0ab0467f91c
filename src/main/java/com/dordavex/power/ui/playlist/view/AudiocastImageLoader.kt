/*
 * Wraps the adapter and one playlist item as a (width, height, ImageView) function, so callers
 * that hold only a size and a view can load that item's image.
 */
package com.dordavex.power.ui.playlist.view

import android.widget.ImageView
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView

internal class AudiocastImageLoader(
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter,
    private val podcastItem: ModuleItemsForPlaylistView
) : (Int, Int, ImageView) -> Unit {
    override fun invoke(width: Int, height: Int, iv: ImageView) {
        adapter.setImage(podcastItem.image, width, height, iv)
    }
}
