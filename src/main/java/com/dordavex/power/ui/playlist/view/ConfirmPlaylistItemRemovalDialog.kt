/*
 * This is the playlist counterpart of the favourites confirmation. On click, it shows a yes/no
 * dialog that names the item and cannot be cancelled. Only the yes button triggers
 * RemoveFromPlaylistConfirmed. That handler also receives the adapter, so the row can be dropped
 * from the visible list.
 */
package com.dordavex.power.ui.playlist.view

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView

internal class ConfirmPlaylistItemRemovalDialog(
    private val fragment: PlaylistViewFragment,
    private val podcastItem: ModuleItemsForPlaylistView,
    private val adapter: PlaylistViewFragment.PlaylistViewAdapter
) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        val formatStr =
            fragment.resources.getString(R.string.txt_confirm_delete_item_from_playlist_message)
        val txt = String.format(formatStr, podcastItem.name)
        val dialog = MaterialDialog(fragment.mActivity as Context)
            .title(text = fragment.resources.getString(R.string.app_name))
            .message(text = txt)
            .cancelable(false)
            .positiveButton(
                text = fragment.resources.getString(R.string.txt_yes),
                click = RemoveFromPlaylistConfirmed(fragment, podcastItem, adapter)
            )
            .negativeButton(
                text = fragment.resources.getString(R.string.txt_no)
            )
        dialog.show()

    }
}
