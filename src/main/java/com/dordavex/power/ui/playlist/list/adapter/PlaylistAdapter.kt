/*
 * Shows playlists in a RecyclerView, with each row bound by an inner view holder from the
 * adapter's shared list. onCreateViewHolder inflates the row, and onBindViewHolder sets the click
 * action before handing drawing to bindItem. A click either passes the playlist ID to mCallback,
 * when the list belongs to the signed-in user and a valid item is being added, or opens the
 * playlist through the activity's stack navigator.
 */
package com.dordavex.power.ui.playlist.list.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show

class PlaylistAdapter(
    val mContext: Context,
    val list: ArrayList<ModuleItemsForUser>,
    val userID: Int,
    val itemID: Int,
    val itemType: Int,
) : BaseListAdapter(mContext, list) {

    /**
     * Must be assigned before a row is clicked in add mode, because the click checks isInitialized
     * and otherwise does nothing.
     */
    lateinit var mCallback: PlaylistCallback

    interface PlaylistCallback {
        fun addItemToPlaylist(itemID: Int, itemType: Int, playlistID: Int);
    }

    private inner class PlaylistViewHolder(view: View) : BaseViewHolder(view) {
        val ivCover: ImageView = view.findViewById(R.id.item_row_playlist_list_iv_cover)
        val ivCoverMultiple: RelativeLayout = view.findViewById(R.id.item_row_playlist_list_iv_cover_multiple)
        val playlisName: TextView = view.findViewById(R.id.item_row_playlist_list_name)
        val playlisOwnerName: TextView = view.findViewById(R.id.item_row_playlist_list_owner_name)
        val ivPublicPrivatePlaylist: ImageView = view.findViewById(R.id.item_row_playlist_list_btn_more)
        val seperator: RelativeLayout = view.findViewById(R.id.item_row_playlist_list_seperator)

        override fun bindItem(pos: Int) {
            val song = list[pos]

            with(playlisName) {
                text = song.name.toString()
            }

            with(playlisOwnerName) {
               text = song.owner?.fullName.toString()
            }

            // The icon is shown only for playlists that are not public.
            if (song.isPublic)
                ivPublicPrivatePlaylist.hide()
            else ivPublicPrivatePlaylist.show()

            // Hide separator if last item
            if (!list.isEmpty()) {
                // Only the last row hides its divider; with 3 items, pos 2 hides it and pos 0 and
                // 1 show it.
                if (pos == list.size - 1) {
                    seperator.hide()
                } else {
                    seperator.show()
                }
            }


            // With 4 or more items the grid is filled from imageSet. With 1 to 3 items, the first
            // imageSet entry is used, so itemCount 2 shows imageSet[0]. With 0 or fewer items, the
            // playlist's own image is used.
            if (song.itemCount >= 4) {
                ivCover.hide()
                ivCoverMultiple.show()
                setMultipleImages(song.imageSet, ivCoverMultiple, 25, 100)
            } else {
                if (song.itemCount >= 1 && song.itemCount < 4) {

                    ivCoverMultiple.hide()
                    ivCover.show()
                    setImage(song.imageSet?.get(0), 100, 100, ivCover)
                } else {
                    ivCoverMultiple.hide()
                    ivCover.show()
                    setImage(song.image, 100, 100, ivCover)
                }
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_row_playlist_list, parent, false)
        return PlaylistViewHolder(view)
    }

    fun addItem(item: ModuleItemsForUser, position: Int) {
        // The position must be between 0 and size, or list.add throws. A full refresh also rebinds
        // the old last row, which updates its separator.
        list.add(position, item);
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = list[position]

        // The tag holds the playlist ID, which may be null.
        holder.itemView.tag = user.ID

        // Add mode needs the signed-in user's own list, a positive itemID and an itemType other
        // than -1; any other case navigates instead.
        if (userID == mActivityContext.sessionManager.getUserId() && itemID > 0 && itemType != -1) {
            holder.itemView.setOnClickListener {
                // A row whose ID is null ignores the click.
                user.ID?.let { itemPlaylistID ->
                    if (this::mCallback.isInitialized) {
                        mCallback.addItemToPlaylist(itemID, itemType, itemPlaylistID)
                    }
                }

            }
        } else {
            holder.itemView.setOnClickListener {
                // The new RouterController is passed to createFragment. mContext must be a
                // MainActivity, or the cast throws.
                RouterController().also {
                    (mContext as MainActivity).multipleStackNavigator.start(
                            createFragment(mActivityContext.setDefaultRouterParams(
                                    user.serviceURL.toString(),
                                    mActivityContext.resources.getString(R.string.playlist_view_title)
                            ), it)
                    )
                }
            }
        }



        (holder as PlaylistViewHolder).bindItem(position)
    }


}
