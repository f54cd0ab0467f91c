/*
 * A dialog click handler that opens the audiocast info view for one playlist item. It passes the
 * item's text fields and an AudiocastImageLoader, so the info view can ask for the image at its
 * own size.
 */
package com.dordavex.power.ui.playlist.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView
import com.dordavex.power.utils.showAudiocastInfo

internal class AudiocastInfoDialogAction(
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter,
    private val podcastItem: ModuleItemsForPlaylistView
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        showAudiocastInfo(
            adapter.mActivityContext as Context,
            podcastItem.description!!,
            podcastItem.name,
            podcastItem.artist,
            podcastItem.niceDate,
            AudiocastImageLoader(adapter, podcastItem)
        )
    }
}
