/*
 * Runs the player's info action with its infoButton, so the same internet check and item-tag rule
 * apply as for a direct tap.
 */
package com.dordavex.power.ui.players.audioplayer

import com.afollestad.materialdialogs.MaterialDialog

internal class InfoMenuItemAction(
    private val activity: AudioPlayerActivity
) : Function1<MaterialDialog, Unit> {

    override fun invoke(it: MaterialDialog) {
        activity.btnInfoListener(activity.infoButton)
    }
}
