/*
 * Shows an audiocast owner's items in a paginated list, can start playback of an auto-play item,
 * and handles favourite and radar toggles for those items. Launch extras set the view model's
 * service URL and user ID. fetchedViewData fills mList once from the first response and attaches
 * the adapter, and later pages arrive through loadMoreItem and the loadMorePodcast observer, which
 * append to that same list. The fragment is registered on the event bus from onCreate to
 * onDestroy, so player and queue events can refresh the rows while it exists.
 */
package com.dordavex.power.ui.audiocast.view

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.audiocast.AudiocastViewResponse
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.custom.audiocast.Owner
import com.dordavex.power.eventbus.EBMediaPlayerFavouritesStatus
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.ui.audiocast.AudioCastViewModel
import com.dordavex.power.ui.audiocast.AudioCastViewModelFactory
import com.dordavex.power.ui.audiocast.view.adapter.AudioCastViewAdapter
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.showDialogWithIcon
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.toColor

import org.greenrobot.eventbus.Subscribe
import org.kodein.di.generic.instance

class AudioCastViewFragment : GenericViewFragmentBase<AudiocastViewResponse>(),
    BaseFragment.PaginationCallBack, AudioCastViewAdapter.AudioCastViewCallback {

    /** Get the ViewModel and ViewModelFactory with kodein dependency injector */
    private val vm by lazy {
        val factory: AudioCastViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AudioCastViewModel::class.java)
    }

    /**
     * The adapter holds this list by reference, so items are only ever added in place and the
     * adapter is then notified; assigning a new list would leave the adapter showing the old one.
     */
    private val mList = ArrayList<ModuleItemsForAudiocast>()
    private var owner: Owner? = null
    private var pager: Pager? = null
    /**
     * Built on first access, capturing owner and pager as they are at that moment; fetchedViewData
     * assigns both, when the response has them, before it first touches mAdapter.
     */
    private val mAdapter: AudioCastViewAdapter by lazy {
        AudioCastViewAdapter(mList, mActivity, owner, pager)
    }

    override fun extrasBundleOnActivityCreated(extras: Bundle?) {

        extras?.getString("serviceUrl")?.let {
            vm.routerServiceURL = it
        }

        // getInt yields 0 for a missing key, so this block runs whenever extras is non-null and
        // userID then becomes 0.
        extras?.getInt("userID")?.let {
            vm.userID = it
        }

        extras?.getString("subtitle")?.let {
            addHeaderWithTitle(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus.register(this)

        //When more podcasts are loaded
        vm.loadMorePodcast.observe(this, androidx.lifecycle.Observer {
            it ?: return@Observer
            // Each page is appended, so items build up in the order the pages arrive.
            mList.addAll(it)

            //Refresh the list data
            mAdapter.notifyDataSetChanged()

            setLoading(false)
        })

        vm.loadMorePodcastStatus.observe(this, androidx.lifecycle.Observer {
            it ?: return@Observer

            // Only LOADING and SUCCESS are handled; any other status leaves the loader row as it
            // is.
            when (it["status"]) {
                Status.LOADING -> {
                    //Load more item start
                    addLoaderToRecyclerView()
                }
                Status.SUCCESS -> {
                    removeLoaderFromRecyclerView()
                }
            }
        })

        //For status of favourite
        vm.status.observe(this, androidx.lifecycle.Observer {
            it ?: return@Observer

            when (it["status"]) {
                Status.SUCCESS -> {

                    // On SUCCESS the message is read as a map holding favID, itemID and
                    // displayMessage.
                    val dataFav = it["message"] as HashMap<*, *>
                    val favID = dataFav["favID"] as Int
                    val itemID = dataFav["itemID"] as Int
                    val displayMessage = dataFav["displayMessage"] as String

                    // Posted sticky so that a subscriber registering later still receives the
                    // latest favourite state.
                    eventBus.postSticky(EBMediaPlayerFavouritesStatus(favID, itemID))

                    mAdapter.changeFavStatus(favID, itemID, vm.userID)

                    // A positive favID means the item is now a favourite, so the icon offers
                    // removal; for example favID 17 shows the remove icon, and 0 shows the add
                    // icon.
                    showDialogWithIcon(mActivity) { txtMessage, ivIcon, dialog ->
                        ivIcon.setImageResource(
                            if (favID > 0)
                                R.drawable.ic_remove_from_favourites else R.drawable.ic_add_to_favourites
                        )
                        txtMessage.text = displayMessage

                        // The timer started here is stopped again in onPause.
                        mActivity.startTimer(dialog)
                    }
                }
                Status.LOGIN_REQUIRED -> {
                    showLoginRequiredDialog(mActivity, it["message"].toString())
                }
            }
        })
    }

    override fun fetchedViewData(response: AudiocastViewResponse) {
        response.data?.let { data ->

            data.owner?.let {
                // The view model always receives the newest owner, but the field keeps the first
                // instance, because the adapter holds that object and radar changes are written
                // into it.
                vm.owner.value = it
                // Keep the instance the adapter was built with
                if (owner == null) owner = it
            }

            data.pager?.let {
                pager = it

                // Pagination is wired up only when there is more than one page; a pageCount of 1
                // or null leaves the callback unset, so no further pages are requested.
                if (it.pageCount != null && it.pageCount!! > 1) {
                    vm.pager.value = it
                    paginationCallBack = this@AudioCastViewFragment
                }
            }

            //Add the items only while the list is still empty, so they aren't shown twice
            if (mList.size == 0) {
                data.list?.let { item ->
                    mList.addAll(item)
                    // Auto-play runs only on this first fill, so later responses don't restart
                    // playback.
                    playIfAutoPlay(data.autoPlayItem)
                }

                mAdapter.mCallback = this@AudioCastViewFragment
            }

            // Runs for every response, including those that add no items.
            setFetchedDataToRecyclerView(mAdapter)
        }
    }

    /**
     * If the auto-play item's ID is in mList, the whole list is queued at that item's index;
     * otherwise only the item itself is queued at index 0. With IDs [5, 8, 9] and auto-play 8, all
     * three are queued at index 1; with auto-play 4, only [4] is queued.
     */
    private fun playIfAutoPlay(autoPlayItem: ModuleItemsForAudiocast?) {
        autoPlayItem?.let { autoPlayItem ->
            val podcasts = ArrayList<ModuleItemsForAudiocast>()
            podcasts.add(autoPlayItem)

            var index = 0
            mList.forEachIndexed { i, it ->
                if (it.ID == autoPlayItem.ID) {
                    index = i
                    // Clearing on each match means a repeated ID ends with the last match's index.
                    podcasts.clear()
                    podcasts.addAll(mList)
                }
            }

            val bundle = addItemsToPlaylist(podcasts, mActivity, index)
            mActivity.startPowerService(bundle)
        }
    }

    override fun loadMoreItem(currentPage: Int) {
        vm.loadMoreItem(currentPage)
    }

    /**
     * The outcome comes back through the vm.status observer set up in onCreate.
     */
    override fun btnAddFavourite(favID: Int, iD: Int?, dJset: Boolean) {
        vm.requestToFavourites(favID, iD, dJset)
    }

    override fun btnAddRadar(radarID: Int, itemID: Int, itemType: Int) {
        // Each tap observes the LiveData returned by this call, and the observer is tied to this
        // fragment's lifecycle.
        vm.addRadar(radarID, itemID, itemType).observe(this, androidx.lifecycle.Observer {
            it ?: return@Observer

            when (it["status"]) {
                Status.SUCCESS -> {
                    val radarDataMap = it["message"] as HashMap<*, *>
                    val comingRadarID = radarDataMap["comingRadarID"] as Int
                    val radarDisplayMessage = radarDataMap["displayMessage"] as String

                    // This is the owner instance held by the adapter, so the redraw below shows
                    // the new radar ID.
                    owner?.radarID = comingRadarID

                    mAdapter.notifyDataSetChanged()

                    showDialogWithIcon(mActivity) { txtMessage, ivIcon, dialog ->
                        val image: Int
                        // A positive ID means the radar is now set, which selects the selected
                        // icon and clears the tint.
                        if (comingRadarID > 0) {
                            ivIcon.setColorFilter(R.color.transparent.toColor(mActivity))
                            image = R.drawable.ic_radar_selected
                        } else {
                            image = R.drawable.ic_radar
                        }

                        ivIcon.setImageResource(image)
                        txtMessage.text = radarDisplayMessage

                        mActivity.startTimer(dialog)
                    }
                }
                Status.LOGIN_REQUIRED -> {
                    showLoginRequiredDialog(mActivity, it["message"].toString())
                }
            }
        })
    }

    /**
     * The event bus delivers by event type, so any posted HashMap reaches both subscribers here,
     * and each one checks for its own keys before casting.
     */
    @Subscribe
    fun playerPlaybackStates(res: HashMap<String, Any>) {

        if (res["playerStateKey"] != null && res["playerTypeKey"] != null) {

            val playerState = res["playerStateKey"] as MediaUIActions
            val playerType = res["playerTypeKey"] as PlayerType

            // These states change which row looks active, so the whole list is redrawn; other
            // actions are ignored.
            when (playerState) {
                MediaUIActions.PLAY,
                MediaUIActions.PAUSE,
                MediaUIActions.STOP,
                MediaUIActions.UNSELECT,
                MediaUIActions.ENDED,
                MediaUIActions.ERROR -> {
                    mAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    @Subscribe
    fun updatedQueueList(data: HashMap<String, Any>) {
        if (data["playlistCurrentItemKey"] != null &&
                data["playlistQueueListKey"] != null &&
                data["playerTypeKey"] != null) {

            val currentItem = data["playlistCurrentItemKey"] as PlaylistItem
            val queueList = data["playlistQueueListKey"] as ArrayList<PlaylistItem>
            val playerType = data["playerTypeKey"] as PlayerType

            // Only the current item's favourite state is synced to the adapter, and an item
            // without an id is skipped.
            currentItem.id?.let {
                mAdapter.changeFavStatus(currentItem.favID, it, vm.userID)
            }
        }
    }

    override fun onPause() {
        // Stops the dialog timer so it doesn't keep running while the fragment is paused.
        mActivity.stopTimer()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        eventBus.unregister(this)
    }
}
