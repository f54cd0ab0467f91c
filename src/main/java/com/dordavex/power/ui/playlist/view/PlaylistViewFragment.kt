/*
 * Shows one playlist as a list with a header row followed by one row per playlist item, and plays,
 * shares, edits or deletes that playlist. Fetched data flows through fetchedViewData into the
 * fragment's fields and the view model, then into a lazily built adapter that shares the
 * fragment's item list. View-model observers and EventBus subscribers registered in onCreate keep
 * favourite flags, the playlist name and the playing-row highlight in step with the media player.
 * The toolbar "more" item appears only after setDataToViewModel finds that the playlist owner is
 * the signed-in user.
 */
package com.dordavex.power.ui.playlist.view

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.data.network.response.modules.custom.playlist.DataResponse
import com.dordavex.power.data.network.response.modules.custom.playlist.ModuleItemsForPlaylistView
import com.dordavex.power.data.network.response.modules.custom.playlist.PlaylistViewResponse
import com.dordavex.power.databinding.ItemRowAudiocastViewBinding
import com.dordavex.power.databinding.ItemRowAudiocastViewHeaderBinding
import com.dordavex.power.eventbus.EBMediaPlayerFavouritesStatus
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.playingID
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.ui.playlist.PlaylistViewModel
import com.dordavex.power.ui.playlist.PlaylistViewModelFactory
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.powerAppLink
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialogWithIcon
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toNiceTime
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.generic.instance

class PlaylistViewFragment : GenericViewFragmentBase<PlaylistViewResponse>() {
    /**
     * Backing list for the content rows, filled once from the first response that carries a list;
     * the adapter holds this same instance.
     */
    private val mList = ArrayList<ModuleItemsForPlaylistView>()
    /**
     * Owner, pager and image set start as empty objects so the header can bind before any response
     * arrives.
     */
    private var owner = Owner()
    private var pager = Pager()
    private var imageSet = ArrayList<Image>()

    /**
     * Header values copied from the latest response; null until a response provides them.
     */
    private var itemCount: Int? = null
    private var name: String? = null
    private var playlistId: Int? = null
    private var playlistURL: String? = null

    /**
     * The constructor receives the values these fields hold on first access. The header reads
     * owner, pager, itemCount, name and playlistURL from the fragment each time it binds. mList
     * and imageSet are passed as the same instances, so filling or removing from them is what the
     * adapter sees.
     */
    private val mAdapter by lazy {
        PlaylistViewAdapter(
            mList,
            mActivity,
            owner,
            pager,
            imageSet,
            itemCount,
            name,
            playlistId,
            playlistURL
        )
    }
    /**
     * View model scoped to this fragment, built through the factory that the Kodein container
     * supplies.
     */
    internal val viewModel by lazy {
        val factory: PlaylistViewModelFactory by instance()
        ViewModelProvider(this, factory).get(PlaylistViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the @Subscribe methods below, and must be matched by the unregister in
        // onDestroy; events keep arriving between the two, including while the fragment is paused.
        eventBus!!.register(this)

        // Without this flag the toolbar never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)

        viewModel.status.observe(this) {
            // get status
            if (it == null)
                return@observe

            val status = it["status"]
            if (status == Status.SUCCESS) {
                // The message is expected to be a map holding favID and itemID as Int and
                // displayMessage as String; any other shape makes these casts throw.
                val hashMap = it["message"] as HashMap<*, *>
                val favID = hashMap["favID"] as Int
                val itemID = hashMap["itemID"] as Int
                val displayMessage = hashMap["displayMessage"] as String

                // update favourite state in the list and for the player
                mAdapter.changeFavStatus(favID, itemID)
                // Posted sticky so a player subscriber that registers later still receives the
                // last favourite change.
                eventBus.postSticky(EBMediaPlayerFavouritesStatus(favID, itemID))
                showDialogWithIcon(mActivity, FavouriteStatusCallback(favID, displayMessage, this))
            } else if (status == Status.LOGIN_REQUIRED) {
                showLoginRequiredDialog(mActivity, "${it["message"]}")
            }
        }

        // Writes the new name straight into the header's TextView if the header is currently laid
        // out, and also stores it so the next header bind shows it; when the header is off screen
        // the lookup is null and only the field changes.
        viewModel.getPlaylistname().observe(this) {
            val holder =
                recyclerView.findViewHolderForAdapterPosition(0)
            holder?.itemView?.findViewById<TextView>(R.id.item_row_audiocast_view_header_owner_name)?.text =
                it
            name = it
        }

        viewModel._dropPlaylistStatus.observe(this) {
            // get status
            if (it == null)
                return@observe

            it["status"]
        }

        viewModel._removeItemFromPlaylistStatus.observe(this) {
            // get status
            if (it == null)
                return@observe

            it["status"]
        }

        viewModel._playlistVisibilityStatus.observe(this) {
            // get status
            if (it == null)
                return@observe

            val status = it["status"]
            if (status == Status.SUCCESS) {
                debug(it["message"].toString())
            }
        }
    }

    /**
     * Order matters here: setDataToViewModel runs first so the view model already has the name
     * read back below and the owner check for the toolbar menu is already done.
     */
    override fun fetchedViewData(response: PlaylistViewResponse) {
        response.data?.let { data ->
            debug(data)
            setDataToViewModel(data)

            data.owner?.let {
                owner = it
            }
            data.pager?.let {
                pager = it
            }
            data.imageSet?.let {
                // The image set and item list are only filled while empty, so a repeated fetch
                // does not duplicate entries, and later data never replaces what the first
                // response supplied.
                if (imageSet.size == 0)
                    imageSet.addAll(it)
            }
            data.itemCount?.let {
                itemCount = it
            }
            data.name?.let {
                // The name is taken from the view model, which setDataToViewModel has just given
                // data.name, rather than from data.name directly.
                name = viewModel.getPlaylistname().value
            }
            data.ID?.let {
                playlistId = it
            }
            data.baseURL?.let {
                playlistURL = it
            }
            data.list?.let {
                if (mList.size == 0)
                    mList.addAll(it)

                // Runs only when the response carries a list, and after mList is filled so the
                // auto-play item can be found in it.
                playIfAutoPlay(data.autoPlayItem)
            }

            // This is normally the adapter's first access, so it is built here from the values
            // assigned just above.
            setFetchedDataToRecyclerView(mAdapter)
        }
    }

    // plays the auto play item, together with the whole playlist if the item is part of it
    private fun playIfAutoPlay(autoPlayItem: ModuleItemsForAudiocast?) {
        // Example: with mList IDs [5, 9, 12] and an auto-play ID of 9, the whole mList is queued
        // starting at index 1; with an ID of 7 only that item is queued, at index 0. The return
        // only skips to the next element, so with duplicate IDs the last match sets the index.
        autoPlayItem?.let {
            // check if this item exists in the list
            val tempArrayList = ArrayList<ModuleItemsForAudiocast>()
            tempArrayList.add(it)
            var itemPositionInPlaylist = 0

            mList.forEachIndexed { index, moduleItemsForPlaylistView ->
                if (moduleItemsForPlaylistView.ID == it.ID) {
                    tempArrayList.clear()
                    tempArrayList.addAll(mList)
                    itemPositionInPlaylist = index
                    return@forEachIndexed
                }
            }
            // The built queue is handed to the activity, which starts the media service with it.
            val autoPlay = addItemsToPlaylist(tempArrayList, mActivity, itemPositionInPlaylist)
            mActivity.startPowerService(autoPlay)
        }
    }

    /**
     * Copies the playlist's visibility, ID, owner ID and name into the view model, then enables
     * the toolbar menu when the owner is the current session user.
     */
    private fun setDataToViewModel(data: DataResponse<ModuleItemsForPlaylistView>) {
        viewModel.setPlaylistVisibility(data.isPublic)
        data.ID?.let {
            viewModel.setPlaylistID(it)
        }

        data.owner?.let {
            it.ID?.let { id ->
                viewModel.setUserID(id)
            }
        }

        data.name?.let { viewModel.setPlaylistName(it) }

        val userID = viewModel.getUserID().value
        // A missing owner ID leaves the menu hidden; on a match, invalidateOptionsMenu makes the
        // toolbar call onCreateOptionsMenu again so the new flag takes effect.
        if (userID != null && userID == mActivity.sessionManager.getUserId()) {
            viewModel.showMoreIconOnToolbar = true
            this@PlaylistViewFragment.mActivity.invalidateOptionsMenu()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (viewModel.showMoreIconOnToolbar) {
            // The item is added with ID 0, which is the ID onOptionsItemSelected matches to open
            // the playlist sheet.
            menu.add(0, 0, 0, resources.getString(R.string.menu_txt_more))
                .setIcon(R.drawable.ic_more_white)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> {
                // The bottom sheet lends its buttons and the dialog to this lambda; share is
                // hidden and edit, delete and the visibility toggle are shown for the owner's
                // playlist.
                getBottomSheet(mActivity, f = { btnEdit, btnPublicPrivate, _, btnDelete, _, _, btnShare, _, dialog ->
                    btnShare.hide()
                    btnEdit.show()
                    btnDelete.show()
                    btnPublicPrivate.show()

                    val txtToUse = btnPublicPrivate.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_make_public_private_txt)
                    val ivToUse = btnPublicPrivate.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_make_public_private_iv)

                    var setPlaylistVisibilityText = resources.getString(R.string.txt_make_public_playlist)
                    var setPlaylistVisibilityIcon = R.drawable.ic_make_public
                    var snackbarIsVisibleString = resources.getString(R.string.txt_playlist_is_now_public)

                    if (viewModel.getPlaylistVisibility()) {
                        // When the playlist is public, the toggle offers to make it private; the
                        // text and icon chosen here also describe the state after the toggle, and
                        // they are reused in the confirmation dialog.
                        setPlaylistVisibilityText = resources.getString(R.string.txt_make_private_playlist)
                        setPlaylistVisibilityIcon = R.drawable.ic_make_private
                        snackbarIsVisibleString = resources.getString(R.string.txt_playlist_is_now_private)
                    }
                    txtToUse.text = setPlaylistVisibilityText
                    ivToUse.setImageResource(setPlaylistVisibilityIcon)


                    btnPublicPrivate.setOnClickListener {
                        // Each sheet action first checks connectivity; offline, the sheet stays
                        // open and only the no-internet dialog is shown.
                        if (isInternetAvaibable(mActivity)) {
                            viewModel.changePlaylistVisibility()
                            dialog.dismiss()
                            showDialogWithIcon(mActivity, PlaylistVisibilityCallback(snackbarIsVisibleString, setPlaylistVisibilityIcon, this@PlaylistViewFragment))
                        } else {
                            showNoInternetDialog(mActivity)
                        }
                    }

                    btnEdit.setOnClickListener {
                        if (isInternetAvaibable(mActivity)) {
                            dialog.dismiss()
                            // Edit and delete close the sheet and then attach their follow-up
                            // action to the sheet dialog's dismiss callback.
                            dialog.onDismiss(EditPlaylistDialogAction(this@PlaylistViewFragment))
                        } else {
                            showNoInternetDialog(mActivity)
                        }
                    }

                    btnDelete.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_delete_txt).text = resources.getString(R.string.txt_swipe_to_delete)

                    btnDelete.setOnClickListener {
                        if (isInternetAvaibable(mActivity)) {
                            dialog.dismiss()
                            dialog.onDismiss(ConfirmDeletePlaylistAction(this@PlaylistViewFragment))
                        } else {
                            showNoInternetDialog(mActivity)
                        }
                    }
                }
                )
            }
        }
        // Returns the superclass result even after handling item 0 here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both subscribers take HashMap events, so EventBus delivers every posted HashMap to both;
     * each one acts only when its own keys are present.
     */
    @Subscribe
    fun playerPlaybackStates(res: HashMap<String, Any>) {
        if (res["playerStateKey"] != null && res["playerTypeKey"] != null) {
            val playbackState = res["playerStateKey"] as MediaUIActions
            val playerType = res["playerTypeKey"] as PlayerType

            // For these states the whole list is rebound so each row recompares its ID with
            // playingID and moves the highlight.
            when (playbackState) {
                MediaUIActions.PLAY, MediaUIActions.PAUSE, MediaUIActions.ERROR, MediaUIActions.UNSELECT, MediaUIActions.ENDED -> {
                    mAdapter.notifyDataSetChanged()
                }
                else -> Unit
            }
        }
    }

    @Subscribe
    fun updatedQueueList(data: HashMap<String, Any>) {
        // A queue update syncs the current item's favourite ID into the matching rows;
        // changeFavStatus changes only the model, so rows show it on their next bind.
        if (data["playlistCurrentItemKey"] != null && data["playlistQueueListKey"] != null && data["playerTypeKey"] != null) {
            val currentItem = data["playlistCurrentItemKey"] as PlaylistItem
            val queueList = data["playlistQueueListKey"] as java.util.ArrayList<Any>
            val playerType = data["playerTypeKey"] as PlayerType

            currentItem.id?.let {
                val mediaPlayerGenericResponseFavID = currentItem.favID
                mAdapter.changeFavStatus(mediaPlayerGenericResponseFavID, it)
            }
        }
    }

    /**
     * The header occupies the first adapter position and the playlist items follow, so a list of 3
     * items gives 4 positions and item k sits at position k + 1.
     */
    inner class PlaylistViewAdapter(
        val list: ArrayList<ModuleItemsForPlaylistView>?,
        val mContext: Context,
        val owner: Owner?,
        val pager: Pager?,
        val imageSet: List<Image>?,
        val imageItemCount: Int?,
        val name: String?,
        val playlistId: Int?,
        val playlistURL: String?
    ) : BaseAdapter(mContext) {
        /**
         * Binds one playlist item row: texts, separator, share sheet, tap-to-play and the playing
         * highlight.
         */
        inner class PlaylistViewContentViewHolder(val view: ItemRowAudiocastViewBinding) :
            BaseViewHolder(view.root) {
            val txtEpisode: TextView = view.itemRowAudiocastViewTxtEpisode
            val txtDate: TextView = view.itemRowAudiocastViewTxtDate
            val txtCastDuration: TextView = view.itemRowAudiocastViewTxtCastDuration
            val seperator: RelativeLayout = view.itemRowAudiocastViewSeperator
            val btnMore: ImageButton = view.itemRowAudiocastViewBtnMore

            override fun bindItem(pos: Int) {
                this@PlaylistViewAdapter.list?.let { list ->
                    val index = pos - 1
                    // Position pos maps to list index pos - 1; for the last row, pos equals the
                    // list size (3 items, position 3) and its separator is hidden.
                    val item = list[index]

                    // check for layout position
                    if (list.isNotEmpty() && list.size == pos)
                        seperator.hide()
                    else
                        seperator.show()

                    // Date line combines artist and nice date, separated by a bullet.
                    txtDate.text = "${item.artist} • ${item.niceDate}"
                    txtEpisode.text = item.name
                    item.duration.toNiceTime().let {
                        txtCastDuration.text = it
                    }

                    // The share text uses the DJ set suffix when isDJset is true and the podcast
                    // suffix otherwise, including when it is null.
                    btnMore.setOnClickListener {
                        val shareText =
                            String.format(mActivityContext.resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list), item.artist,
                                if (item.isDJset == true) {
                                    "${item.name} ${mActivityContext.resources.getString(R.string.txt_listen_djset_on_powerapp_for_list_extra)}"
                                } else {
                                    "${item.name} ${mActivityContext.resources.getString(R.string.txt_listen_podcast_on_powerapp_for_list_extra)}"
                                })
                        val baseURL = item.baseURL
                        // Items without their own URL share the app's general link instead.
                        val linkToShare = if (baseURL.isNullOrEmpty()) powerAppLink else baseURL
                        // The item sheet also receives this adapter and the fragment, so its
                        // actions can change the list this adapter shows.
                        getBottomSheet(
                            mActivity,
                            makeShareBundle(linkToShare, shareText, item.image, item.name, item.niceDate),
                            shouldLoadAgain = true,
                            f = PlaylistItemSheetActions(this@PlaylistViewFragment, item, this@PlaylistViewAdapter)
                        )
                    }

                    view.root.setOnClickListener {
                        // Tapping a row queues the whole playlist starting at this row's index and
                        // starts the media service with it.
                        val tempArrayList = addItemsToPlaylist(list, mActivityContext, index)
                        mActivityContext.startPowerService(tempArrayList)
                    }

                    // check id istead of object
                    val currPlayingID = playingID
                    // Highlighting compares IDs, not objects, so a row matches whichever item the
                    // player reports as playing; an item without an ID is never highlighted.
                    val itemID = item.ID
                    // setup color
                    if (itemID == null || currPlayingID != itemID) {
                        txtDate.setTextColor(R.color.white_opacity_60.toColor(mActivityContext)); txtEpisode.setTextColor(
                        R.color.white.toColor(
                            mActivityContext
                        )
                    )
                    } else {
                        txtDate.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                        txtEpisode.setTextColor(
                            R.color.playing_selected_color.toColor(mActivityContext)
                        )
                    }
                }
            }
        }

        /**
         * Binds the header: cover image or mosaic, playlist name, owner name, record count and
         * share button.
         */
        inner class PlaylistViewHeaderViewHolder(view: ItemRowAudiocastViewHeaderBinding) :
            BaseViewHolder(view.root) {
            val txtOwnerName: TextView = view.itemRowAudiocastViewHeaderOwnerName
            val txtOwnerAltName: TextView = view.itemRowAudiocastViewHeaderOwnerAltName
            val txtSetCount: TextView = view.itemRowAudiocastViewHeaderTxtSetCount
            val ivCover: ImageView = view.itemRowAudiocastViewHeaderIvCover
            val ivCoverMultiple: RelativeLayout = view.itemRowAudiocastViewHeaderIvCoverMultiple
            val ivBlur: ImageView = view.itemRowAudiocastViewHeaderIvBlur
            val ivBlurCertain: ImageView = view.itemRowAudiocastViewHeaderIvBlurCertain
            val btnShare: ImageButton = view.itemRowAudiocastViewHeaderBtnShare

            override fun bindItem(pos: Int) {
                this@PlaylistViewAdapter.list?.let {
                    // The cover is reset first so a recycled header never keeps a previous image.
                    // If the item count is null, the header stays on this blank image.
                    setImage(Image(), 0, 0, ivCover)
                    if (it.isNotEmpty()) {
                        // pos is 0 here, so this is the first playlist item. Its image is used
                        // when the item count is below 1 or no image set is available.
                        val item = it[pos]
                        this@PlaylistViewFragment.itemCount?.let { size ->
                            if (size >= 4) {
                                // With 4 or more items the single cover is hidden and a mosaic is
                                // built from the image set; with 1 to 3 the first image of the set
                                // is used, falling back to the first item's image.
                                ivCover.hide()
                                ivCoverMultiple.show()
                                setMultipleImages(imageSet, ivCoverMultiple, 65, 260)
                            } else if (size in 1..3) {
                                setImage(imageSet?.firstOrNull() ?: item.image, 260, 260, ivCover)
                            } else {
                                setImage(item.image, 260, 260, ivCover)
                            }
                        }
                    }
                }

                // Name, owner and pager are read from the fragment, so they reflect the latest
                // fetch and name updates.
                txtOwnerName.text = this@PlaylistViewFragment.name.toString()
                txtOwnerAltName.text = this@PlaylistViewFragment.owner.fullName.toString()

                this@PlaylistViewFragment.pager.recordCount?.let {
                    // Set Count / Set Counts
                    var text =
                        String.format(mActivityContext.resources.getString(R.string.txt_playlist_count), it)
                    // The plural is built by appending "s" only in English and only above one, so
                    // 1 gives the singular and 5 the plural.
                    if (Locale.getDefault().language == "en" && it > 1)
                        text += "s"

                    txtSetCount.text = text
                }

                // Both blur overlays are always hidden for playlists.
                ivBlur.hide()
                ivBlurCertain.hide()

                btnShare.setOnClickListener {
                    // Shares the playlist's base URL through the header sheet actions.
                    getBottomSheet(mActivityContext, makeShareBundle(this@PlaylistViewFragment.playlistURL.toString()), f = PlaylistHeaderSheetActions)
                }
            }
        }

        /**
         * Inflates the header binding for the header view type and the item row binding for every
         * other type.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == itemHeaderType) {
                val view =
                    ItemRowAudiocastViewHeaderBinding.inflate(inflater, parent, false)
                PlaylistViewHeaderViewHolder(view)
            } else {
                val view = ItemRowAudiocastViewBinding.inflate(inflater, parent, false)
                PlaylistViewContentViewHolder(view)
            }
        }

        /**
         * Casts by view type, relying on onCreateViewHolder having built the matching holder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == itemHeaderType) {
                (holder as PlaylistViewHeaderViewHolder).bindItem(position)
            } else {
                (holder as PlaylistViewContentViewHolder).bindItem(position)
            }
        }

        /**
         * Sets favID on every item whose ID matches, so duplicate entries all change; it does not
         * notify, so the rows pick it up on their next bind.
         */
        fun changeFavStatus(favID: Int, itemID: Int) {
            list?.forEachIndexed { index, moduleItemsForAudiocast ->
                if (moduleItemsForAudiocast.ID != null && moduleItemsForAudiocast.ID == itemID) {
                    list[index].favID = favID
                }
            }
        }

        // Removes the item with the given playlist item id
        fun removeItemById(playlistItemId: Int) {
            // Matches on playlistItemID, the item's entry in this playlist, not on the media ID
            // used elsewhere.
            list?.let {
                if (it.isNotEmpty()) {
                    // The scan does not stop early, so with duplicate playlist item IDs the last
                    // match is the one removed; -1 means nothing matched.
                    var position = -1
                    it.forEachIndexed { index, moduleItemsForAudiocast ->
                        if (moduleItemsForAudiocast.playlistItemID != null && moduleItemsForAudiocast.playlistItemID == playlistItemId) {
                            position = index
                        }
                    }
                    if (position >= 0) {
                        // Because this list is the fragment's mList, the removal also shrinks the
                        // list used for auto-play, and a later fetch does not refill it while it
                        // still holds items.
                        it.removeAt(position)
                        notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * An empty or missing list still yields one position so the header always shows.
         */
        override fun getItemCount(): Int {
            return if (list.isNullOrEmpty()) 1 // header view
            else list.size + 1
        }

        /**
         * Only the first position is the header; every other position is a content row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == firstViewOfList) itemHeaderType else itemContentType
        }
    }

    /**
     * Stops the activity's timer each time this fragment is paused, before the superclass pause
     * runs.
     */
    override fun onPause() {
        mActivity.stopTimer()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription started in onCreate, so no more playback or queue events
        // reach this fragment.
        eventBus!!.unregister(this)
    }
}
