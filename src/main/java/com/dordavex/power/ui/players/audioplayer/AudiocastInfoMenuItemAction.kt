package com.dordavex.power.ui.players.audioplayer

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.utils.showAudiocastInfo

/**
 * Shows info for the item captured at construction. The cover loads only once the dialog supplies
 * its image view and size.
 */
internal class AudiocastInfoMenuItemAction(
    private val activity: AudioPlayerActivity,
    private val currentItem: PlaylistItem
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        activity.showAudiocastInfo(
            castDesc = currentItem.castDesc
                .toString(),
            artistTitle = currentItem.artistTitle,
            owner = currentItem.owner,
            songTitle = currentItem.songTitle
        ) { width, height, imgCover ->
            activity.setImage(
                currentItem.image,
                width,
                height,
                imgCover
            )
        }
    }
}
