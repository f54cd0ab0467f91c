/*
 * Opens the playlist picker for the current queue item once the more sheet closes. It builds the
 * user's playlist route, attaches the item's id and audiocast type in a nested bundle and starts
 * OpenCustomFragmentOnActivity. An item without an id opens nothing.
 */
package com.dordavex.power.ui.players.audioplayer

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.ui.generic_ui.OpenCustomFragmentOnActivity
import com.dordavex.power.utils.getAudioCastItemType

internal class PlaylistMenuItemAction(
    private val currentItem: PlaylistItem,
    private val activity: AudioPlayerActivity
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {

        if (currentItem.id != null) {
            // The route ends with the user id; for example, user id 42 gives
            // "v3/Route/get?url=/playlists/list/42".
            val serviceURL =
                "v3/Route/get?url=/playlists/list/" + activity.sessionManager.getUserId()
            val activityTitle =
                activity.resources.getString(R.string.playlist_view_title)

            val bundle = activity.setDefaultRouterParams(serviceURL, activityTitle)

            val itemBundle = Bundle()
            itemBundle.putInt("itemID", currentItem.id)
            itemBundle.putInt("itemType", getAudioCastItemType(currentItem.isDJ))
            // The item data is nested under "bundle", next to the default router parameters, so
            // the opened screen receives both.
            bundle.putBundle("bundle", itemBundle)
            activity.openActivity(OpenCustomFragmentOnActivity::class.java, bundle)
        }
    }
}
