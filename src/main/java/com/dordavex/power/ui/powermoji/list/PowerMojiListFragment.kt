/*
 * Shows a paged list of PowerMoji audio items and lets the user play or stop each one, mark it as
 * a favourite, or download and share it. The first page comes from the base class through
 * fetchedModuleItemList, and later pages come from the view model's loadMoreEmoji LiveData. Both
 * are appended to mList, and the adapter renders that same list. Favourite requests go out through
 * viewModel.requestToFavourites, and their result returns on viewModel.status, which updates favID
 * in the list and shows a message dialog. Player state events from the event bus rebind every row,
 * so the play icon and highlight follow playingID; registration happens in onCreate and
 * unregistration in onDestroy.
 */
package com.dordavex.power.ui.powermoji.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.powermoji.ModuleItemsForPowerMoji
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.playingID
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.ui.powermoji.PowerMojiViewModel
import com.dordavex.power.ui.powermoji.PowerMojiViewModelFactory
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialogWithIcon
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toNiceTime
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.generic.instance
import java.io.File

class PowerMojiListFragment : GenericListFragmentBase<ListResponse<ModuleItemsForPowerMoji>>(),
    BaseFragment.PaginationCallBack {

    /**
     * Single backing list shared with the adapter, which holds the same reference, so items
     * appended here appear after notifyDataSetChanged.
     */
    private val mList = ArrayList<ModuleItemsForPowerMoji>()
    /**
     * Built lazily because it needs mActivity, which is read only when the adapter is first used.
     */
    private val mAdapter: PowerMojiListAdapter by lazy {
        return@lazy PowerMojiListAdapter(
            this@PowerMojiListFragment.mActivity,
            mList
        )
    }
    /**
     * The factory comes from Kodein, and the ViewModelProvider is scoped to this fragment, so the
     * same PowerMojiViewModel is returned for the fragment's lifetime.
     */
    private val viewModel: PowerMojiViewModel by lazy {
        val factory by instance<PowerMojiViewModelFactory>()
        return@lazy ViewModelProvider(
            this,
            factory
        ).get(PowerMojiViewModel::class.java)
    }
    /**
     * Filled from the response name on the first page and sent as "powerMojiOwner" when playback
     * starts; if still null, toString() passes the text "null".
     */
    private var ownerName: String? = null

    /**
     * Each extra is optional: a missing subtitle adds no header, and a missing serviceUrl leaves
     * the view model's router URL unchanged.
     */
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.getString("subtitle")?.let { addHeaderWithTitle(it) }
        extras?.getString("serviceUrl")?.let { viewModel.setRouterServiceURL(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for playerPlaybackStates to receive events; the matching unregister is in
        // onDestroy.
        eventBus.register(this)
        // Each further page is appended after the existing items, and the loading flag is cleared
        // so the next page can be requested.
        viewModel.loadMoreEmoji.observe(this, Observer {
            it?.let {
                mList.addAll(it)
                mAdapter.notifyDataSetChanged()
                setLoading(false)
            }
        })
        viewModel.loadMoreItemStatus.observe(this, Observer {
            it?.let {
                // LOADING shows the footer loader, SUCCESS only removes it because loadMoreEmoji
                // clears the loading flag, and any other status both removes the loader and clears
                // the flag itself.
                when (it["status"]) {
                    Status.LOADING -> addLoaderToRecyclerView()
                    Status.SUCCESS -> removeLoaderFromRecyclerView()
                    else -> {
                        removeLoaderFromRecyclerView()
                        setLoading(false)
                    }
                }
            }
        })
        viewModel.status.observe(this, Observer {
            it?.let {
                // On SUCCESS the message must be a map with Int favID, Int itemID and String
                // displayMessage, and a missing or mistyped entry throws on its cast. A favID
                // above 0 selects the remove icon in the dialog, otherwise the add icon is shown.
                when (it["status"]) {
                    Status.SUCCESS -> {
                        val status = it["message"] as HashMap<*, *>
                        val favID = status["favID"] as Int
                        val itemID = status["itemID"] as Int
                        val displayMessage = status["displayMessage"] as String
                        mAdapter.changeFavStatus(favID, itemID)
                        showDialogWithIcon(mActivity) { txtMessage, ivIcon, dial ->
                            if (favID > 0) ivIcon.setImageResource(R.drawable.ic_remove_from_favourites) else ivIcon.setImageResource(
                                R.drawable.ic_add_to_favourites
                            )
                            txtMessage.text = displayMessage
                            mActivity.startTimer(dial)
                        }
                    }
                    // Other statuses, such as loading or error, are ignored by this observer.
                    Status.LOGIN_REQUIRED -> {
                        showLoginRequiredDialog(mActivity, it["message"].toString())
                    }
                }
            }
        })
    }

    /**
     * Runs only when both state and player type keys are present. The listed playback states
     * rebind every row so the playing item's colour and pause icon refresh, and all other states
     * leave the list untouched.
     */
    @Subscribe
    fun playerPlaybackStates(res: HashMap<String, Any?>) {
        if (res["playerStateKey"] != null && res["playerTypeKey"] != null) {
            val playbackState = res["playerStateKey"] as MediaUIActions
            val playerType = res["playerTypeKey"] as PlayerType
            when (playbackState) {
                MediaUIActions.PLAY, MediaUIActions.PAUSE, MediaUIActions.ERROR, MediaUIActions.STOP, MediaUIActions.ENDED, MediaUIActions.UNSELECT -> mAdapter.notifyDataSetChanged()
                else -> {
                }
            }
        }
    }

    /**
     * The items are added only while mList is empty, so a repeated first-page delivery does not
     * duplicate rows. A null pageCount counts as 0, and pagination is switched on only when there
     * are at least two pages.
     */
    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForPowerMoji>) {
        setFetchedDataToRecyclerView(mAdapter)
        response.data?.list?.let {
            ownerName = response.data.name.toString()
            if (mList.size == 0)
                mList.addAll(it)
            mAdapter.notifyDataSetChanged()
            response.data.pager?.let { pager ->
                viewModel.setPageCount(pager.pageCount)
                if ((pager.pageCount ?: 0) > 1) {
                    paginationCallBack = this
                }
            }
        }
    }

    /**
     * Called by the base class with the page to fetch; results return through loadMoreEmoji and
     * loadMoreItemStatus.
     */
    override fun loadMoreItem(currentPage: Int) {
        viewModel.loadMoreItem(currentPage)
    }


    /**
     * Stops the activity timer that the favourite message dialog started through
     * mActivity.startTimer.
     */
    override fun onPause() {
        mActivity.stopTimer()
        super.onPause()
    }

    /**
     * Unregistering here ends event delivery to playerPlaybackStates after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Inner, so rows can reach viewModel, ownerName and mActivity; list is the fragment's mList.
     */
    inner class PowerMojiListAdapter(context: Context, private val list: List<ModuleItemsForPowerMoji>) :
        ListAdapter(context, list) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PowerMojiViewHolder(inflater.inflate(R.layout.item_row_powermoji_list, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PowerMojiViewHolder).bindItem(position)
        }

        /**
         * Sets favID on every item whose ID equals itemID and skips items with a null ID. It does
         * not notify the adapter, so the new value is used at the next bind, for example when the
         * bottom sheet reads item.favID.
         */
        fun changeFavStatus(favID: Int, itemID: Int) {
            list.forEachIndexed { i: Int, item: ModuleItemsForPowerMoji ->
                item.ID?.let {
                    if (item.ID == itemID) {
                        list[i].favID = favID
                    }
                }
            }
        }

        /**
         * Sends the item's current favID with its ID; the outcome comes back through
         * viewModel.status.
         */
        fun addRemoveFavourite(item: ModuleItemsForPowerMoji) {
            viewModel.requestToFavourites(item.favID, item.ID)
        }

        inner class PowerMojiViewHolder(val view: View) : BaseViewHolder(view) {
            private val separator: RelativeLayout =
                view.findViewById(R.id.item_row_powermoji_seperator)
            private val mojiDuration: TextView = view.findViewById(R.id.item_row_powermoji_duration)
            private val mojiName: TextView = view.findViewById(R.id.item_row_powermoji_name)
            private val imgCover: ImageView = view.findViewById(R.id.item_row_powermoji_item_iv_cover)
            private val playPauseButton: ImageButton = view.findViewById(R.id.item_row_powermoji_btn_play_pause)
            val progressbarDownload: ProgressBar = view.findViewById(R.id.item_row_powermoji_download)
            private val moreButton: ImageButton = view.findViewById(R.id.item_row_powermoji_btn_more)

            override fun bindItem(pos: Int) {
                val item = list[pos]
                mojiName.text = item.name
                mojiDuration.text = item.duration.toNiceTime()
                // Read once so both the colour and icon choices below use the same playing ID.
                val playingId = playingID
                if (playingId == item.ID) {
                    mojiName.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                    mojiDuration.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                    this.playPauseButton.setImageResource(R.drawable.ic_pause)
                } else {
                    mojiName.setTextColor(R.color.white.toColor(mActivityContext))
                    mojiDuration.setTextColor(R.color.white_opacity_60.toColor(mActivityContext))
                    this.playPauseButton.setImageResource(R.drawable.ic_play)
                }
                // Only the last row hides its separator; with 5 items, position 4 hides it and
                // positions 0 to 3 show it.
                if (list.isNotEmpty() && list.size - 1 == pos)
                    separator.hide()
                else
                    separator.show()

                //powerMojiImages
                setImage(item.image, 100, 100, imgCover)
                moreButton.setOnClickListener {
                    // The bottom sheet callback hands over its buttons by position; only the
                    // favourites and share buttons and the dialog are used here.
                    getBottomSheet(mActivityContext) { _, _, _, _, _, btnAddToFavourites, btnShare, _, dialog ->
                        btnShare.show()
                        btnAddToFavourites.show()
                        val addToFavouritesText =
                            btnAddToFavourites.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt)
                        val addToFavouritesIcon =
                            btnAddToFavourites.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv)
                        // The add text and icon are set first and replaced when the item is
                        // already a favourite (favID above 0), since rows reuse these views.
                        addToFavouritesText.text = resources.getString(R.string.txt_add_to_fav)
                        addToFavouritesIcon.setImageResource(R.drawable.ic_add_to_favourites)
                        if (item.favID > 0) {
                            addToFavouritesText.text = resources.getString(R.string.txt_delete_to_fav)
                            addToFavouritesIcon.setImageResource(R.drawable.ic_remove_from_favourites)
                        }


                        // Checks run in order: connectivity, then login, then whether the item is
                        // already a favourite.
                        btnAddToFavourites.setOnClickListener {
                            if (isInternetAvaibable(mActivityContext).not()) {
                                showNoInternetDialog(mActivityContext)
                            } else {
                                if (mActivity.sessionManager.isLoggedIn()) {
                                    if (item.favID > 0) {
                                        // Removing a favourite asks for confirmation in a
                                        // MaterialDialog opened from the sheet's dismiss callback;
                                        // the request is sent only from the positive button.
                                        dialog.dismiss()
                                        dialog.onDismiss {
                                            val message = String
                                                .format(
                                                    mActivityContext.resources.getString(
                                                        R.string.txt_confirm_delete_item_from_favourites_message
                                                    ), item.name
                                                )
                                            MaterialDialog(mActivityContext).show {
                                                title(text = mActivityContext.resources.getString(R.string.txt_are_you_sure))
                                                message(text = message)
                                                cancelable(false)
                                                positiveButton(
                                                    text = mActivityContext.resources.getString(R.string.txt_remove)
                                                ) {
                                                    addRemoveFavourite(item)
                                                }
                                                negativeButton(text = mActivityContext.resources.getString(R.string.txt_cancel))
                                            }
                                        }
                                        return@setOnClickListener
                                    }
                                    // Adding a favourite needs no confirmation and is sent
                                    // immediately.
                                    addRemoveFavourite(item)
                                    dialog.dismiss()
                                } else {
                                    showLoginRequiredDialog(mActivityContext)
                                }
                            }
                        }
                        btnShare.setOnClickListener {
                            if (isInternetAvaibable(mActivityContext).not()) {
                                showNoInternetDialog(mActivityContext)
                            } else {
                                dialog.dismiss()
                                // The file is downloaded to filesDir/PowerAppMoji/<name>.mp3, and
                                // the folder is created if absent.
                                val path = mActivityContext.filesDir.path
                                val folder = File(path, "PowerAppMoji")
                                if (!folder.exists()) {
                                    folder.mkdirs()
                                }
                                val downloadPath = path + "/PowerAppMoji/"
                                val downloadfilename = item.name + ".mp3"
                                val targetFile = File(folder, downloadfilename)
                                // Rejects a name that resolves outside the folder; for example, a
                                // name of "../x" resolves to filesDir/x.mp3, which lacks the
                                // folder prefix, so the share stops.
                                if (!targetFile.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
                                    debug("hata :$downloadfilename")
                                    return@setOnClickListener
                                }
                                val downloadLocation = String.format("%s%s", downloadPath, downloadfilename)
                                // Only the first media URL is downloaded; a null media list yields
                                // a null link.
                                val link = item.media?.get(0)
                                PRDownloader.download(link, downloadPath, downloadfilename)
                                    .build()
                                    .setOnStartOrResumeListener {
                                        progressbarDownload.show()
                                    }
                                    .setOnPauseListener {}
                                    .setOnCancelListener {}
                                    .setOnProgressListener { progress ->
                                        progressbarDownload.max = progress.totalBytes.toInt()
                                        progressbarDownload.progress = progress.currentBytes.toInt()
                                    }
                                    .start(object : OnDownloadListener {
                                        // Resets the bar, turns the downloaded file into a content
                                        // URI through the FileProvider authority, and opens a
                                        // chooser for an audio SEND intent titled with the file
                                        // name.
                                        override fun onDownloadComplete() {
                                            progressbarDownload.progress = 0
                                            val requestFile = File(downloadLocation)
                                            val mostrar: Uri = FileProvider.getUriForFile(mActivityContext, "com.dordavex.power.provider", requestFile)
                                            val sendIntent = Intent("android.intent.action.SEND")
                                            sendIntent.type = "audio/*"
                                            sendIntent.putExtra("android.intent.extra.STREAM", mostrar)
                                            mActivityContext.grantUriPermission("com.dordavex.power.provider", mostrar, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            mActivityContext.startActivityForResult(Intent.createChooser(sendIntent, downloadfilename), 11)
                                        }

                                        // A failed download only resets the bar and logs the
                                        // error; nothing is shown to the user.
                                        override fun onError(error: com.downloader.Error?) {
                                            progressbarDownload.progress = 0
                                            debug("hata :$error")
                                        }
                                    })
                            }
                        }
                    }
                }
                // Tapping the button on the row that is playing stops playback; on any other row
                // it starts this item. The check playingID > 0 stops an item with ID 0 from
                // counting as playing when nothing is playing.
                playPauseButton.setOnClickListener {
                    if (playingID > 0 && (playingID == item.ID)) {
                        postMediaActionState(MediaActions.STOP, context = mActivityContext)
                    } else {
                        runPowerService(item)
                    }
                }
                // Tapping anywhere else on the row always starts playback, even when this item is
                // already playing.
                view.setOnClickListener {
                    runPowerService(item)
                }

            }

            /**
             * Starts playback of this item through the activity's service with the owner name
             * attached as extra data.
             */
            fun runPowerService(item: ModuleItemsForPowerMoji) {
                val additionalSendData = HashMap<String, Any>()
                additionalSendData["powerMojiOwner"] = ownerName.toString()
                // itemList keeps only entries whose id equals item.ID, so page ends as the last
                // index among those matches, which is 0 when the id appears once.
                val itemList = list.filter { item.ID == it.ID }
                var page = 0
                itemList.forEachIndexed { i, moji ->
                    if (item.ID == moji.ID) {
                        page = i
                    }
                }
                // The playlist holds only the items with this item's ID, and page marks the start
                // position within it; the result of addItemsToPlaylist is passed to
                // startPowerService.
                val modifiedItemList = addItemsToPlaylist(itemList, mActivityContext, page, additionalSendData)
                mActivityContext.startPowerService(modifiedItemList)
            }
        }
    }
}
