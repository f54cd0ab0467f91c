/*
 * Shows the info dialog for an audiocast after the more sheet's info row is chosen; the sheet
 * attaches this action only when the item has a cast description.
 */
package com.dordavex.power.ui.players.audioplayer

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.utils.showAudiocastInfo

internal class AudiocastInfoMenuItemAction(
    private val activity: AudioPlayerActivity,
    private val currentItem: PlaylistItem
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        // Fields are mapped across: artistTitle is shown as the name, owner as the artist and
        // songTitle in the date slot. The cover is drawn at the width and height the dialog
        // supplies.
        showAudiocastInfo(
            activity,
            description = currentItem.castDesc
                .toString(),
            name = currentItem.artistTitle,
            artist = currentItem.owner,
            niceDate = currentItem.songTitle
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
