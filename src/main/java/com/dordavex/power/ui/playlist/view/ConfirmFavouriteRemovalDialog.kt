/*
 * When its dialog entry is clicked, this builds and shows a second dialog asking the user to
 * confirm removing an item from favourites. Only the positive button acts: it hands off to
 * RemoveFavouriteConfirmed. The negative button has no click handler, so it just closes the
 * dialog.
 */
package com.dordavex.power.ui.playlist.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView

internal class ConfirmFavouriteRemovalDialog(
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter,
    private val podcastItem: ModuleItemsForPlaylistView,
    private val fragment: PlaylistViewFragment
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val formatStr = adapter.mActivityContext.resources.getString(R.string.txt_confirm_delete_item_from_favourites_message)
        // This puts the item's name into the confirmation message template. String.format ignores
        // extra arguments, so a template without a placeholder still works.
        val txt = String.format(formatStr, podcastItem.name)
        val dialog = MaterialDialog(adapter.mActivityContext as Context)
            .title(text = adapter.mActivityContext.resources.getString(R.string.txt_are_you_sure))
            .message(text = txt)
            .cancelable(false)
            .positiveButton(
                text = adapter.mActivityContext.resources.getString(R.string.txt_remove),
                click = RemoveFavouriteConfirmed(fragment, podcastItem)
            )
            .negativeButton(
                text = adapter.mActivityContext.resources.getString(R.string.txt_cancel),
            )
        dialog.show()
    }

}
