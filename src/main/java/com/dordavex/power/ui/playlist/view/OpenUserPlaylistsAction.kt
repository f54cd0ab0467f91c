/*
 * On click, this opens the current user's playlists screen through the router and carries the
 * selected audio item's id and type to that screen. The route URL ends with the user id from the
 * session manager. setDefaultRouterParams turns the URL and title into a bundle, and the item data
 * is nested in it under the "bundle" key. A RouterController fragment built from that bundle is
 * then started on the main activity's multiple-stack navigator.
 */
package com.dordavex.power.ui.playlist.view

import android.content.Context
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.getAudioCastItemType

internal class OpenUserPlaylistsAction(
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter,
    private val fragment: PlaylistViewFragment,
    private val podcastItem: ModuleItemsForPlaylistView
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val activity = adapter.mActivityContext
        val url =
            "v3/Route/get?url=/playlists/list/" + adapter.mActivityContext.sessionManager.getUserId()
        val bundle = activity.setDefaultRouterParams(
            url,
            fragment.resources.getString(R.string.playlist_view_title)
        )
        // pass the audio item's id and type to the playlist list
        val itemBundle = Bundle()
        // A null item id is sent as 0.
        itemBundle.putInt("itemID", podcastItem.ID ?: 0)
        itemBundle.putInt(
            "itemType",
            getAudioCastItemType(podcastItem.isDJset)
        )
        bundle.putBundle("bundle", itemBundle)
        (adapter.mContext as MainActivity).multipleStackNavigator.start(createFragment(bundle, RouterController()))


    }
}
