/*
 * Opens the lyrics dialog for the current timeline page when the more sheet's lyrics row is
 * chosen.
 */
package com.dordavex.power.ui.players.audioplayer

import com.afollestad.materialdialogs.MaterialDialog

internal class LyricsMenuItemAction(
    private val activity: AudioPlayerActivity
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        activity.btnLyricsListener()
    }
}
