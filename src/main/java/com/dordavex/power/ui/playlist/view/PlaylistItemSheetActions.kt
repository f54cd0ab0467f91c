/*
 * Sets up the per-item options bottom sheet in the playlist view and wires its buttons.
 * Add-to-playlist and favourites are always shown, info appears only when the item has a
 * description, and delete only when the playlist's user ID matches the session user. The
 * favourites, delete and add-to-playlist buttons first check connectivity and show the no-internet
 * dialog instead when offline. Follow-up dialogs for info, removal and playlist selection are
 * attached as dismiss callbacks on the sheet.
 */
package com.dordavex.power.ui.playlist.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showNoInternetDialog

import kotlin.Unit

internal class PlaylistItemSheetActions(
    private val fragment: PlaylistViewFragment,
    private val podcastItem: ModuleItemsForPlaylistView,
    val adapter: PlaylistViewFragment.PlaylistViewAdapter
) : Function9<View, View, View, View, View, View, View, View, MaterialDialog, Unit> {

    /**
     * Of the eight views, the third to sixth are the info, delete, add-to-playlist and favourites
     * buttons; the others are not used.
     */
    override fun invoke(
        p1: View,
        p2: View,
        btnInfo: View,
        btnDelete: View,
        btnAddToPlaylist: View,
        btnAddToFavourites: View,
        p7: View,
        p8: View,
        dialog: MaterialDialog
    ) {
        btnAddToPlaylist.show()
        btnAddToFavourites.show()

        val favTxt = btnAddToFavourites.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
        val favIcon = btnAddToFavourites.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)


        // Only the owner of the playlist may remove items from it
        if (fragment.viewModel.getUserID().value == fragment.mActivity.sessionManager.getUserId()) {
            btnDelete.show()
        }

        // The label and icon start as add, and a favID above zero switches both to remove: favID 0
        // shows add, favID 12 shows remove.
        favTxt.text = fragment.resources.getString(R.string.txt_add_to_fav)

        favIcon.setImageResource(R.drawable.ic_add_to_favourites)

        if (podcastItem.favID > 0) {
            favTxt.text = fragment.resources.getString(R.string.txt_delete_to_fav)

            favIcon.setImageResource(R.drawable.ic_remove_from_favourites)
        }

        btnAddToFavourites.setOnClickListener {
            if (!isInternetAvaibable(fragment.mActivity)) {
                showNoInternetDialog(fragment.mActivity)
                return@setOnClickListener
            }

            // Already a favourite: handled once the sheet has been dismissed
            if (podcastItem.favID > 0) {
                dialog.dismiss()
                dialog.onDismiss(ConfirmFavouriteRemovalDialog(adapter, podcastItem, fragment))
                return@setOnClickListener
            }

            // This line is reached only when favID is zero or less, so the request always carries
            // such a value.
            fragment.viewModel.requestToFavourites(podcastItem.favID, podcastItem.ID, podcastItem.isDJset)

            dialog.dismiss()
        }


        if (podcastItem.description != null) {
            btnInfo.show()

            btnInfo.setOnClickListener {
                dialog.dismiss()
                dialog.onDismiss(AudiocastInfoDialogAction(adapter, podcastItem))
            }
        }

        btnDelete.setOnClickListener {
            if (!isInternetAvaibable(fragment.mActivity)) {
                showNoInternetDialog(fragment.mActivity)
                return@setOnClickListener
            }

            // Without both a playlist ID and the item's playlist entry ID, the tap does nothing
            // and the sheet stays open.
            if (adapter.playlistId == null || podcastItem.playlistItemID == null) {
                return@setOnClickListener
            }

            dialog.dismiss()
            dialog.onDismiss(ConfirmPlaylistItemRemovalDialog(fragment, podcastItem, adapter))
        }

        btnAddToPlaylist.setOnClickListener {

            if (!isInternetAvaibable(fragment.mActivity)) {
                showNoInternetDialog(fragment.mActivity)
                return@setOnClickListener
            }

            // The callback is registered before dismissing, so the playlist picker opens as the
            // sheet closes.
            dialog.onDismiss(OpenUserPlaylistsAction(adapter, fragment, podcastItem))

            dialog.dismiss()
        }
    }
}
