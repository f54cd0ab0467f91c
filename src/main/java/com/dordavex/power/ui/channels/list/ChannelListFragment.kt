/*
 * Shows a list of radio or club channels, keeps it in sync with a polling view model, and starts
 * playback or opens an info screen when a row is tapped. fetchedModuleItemList stores the sortable
 * flag, category ID, monitoring data and service URL in the view model. With monitoring, the rows
 * come later through listDataForClubs; without it, they are copied into channelList directly.
 * channelList is the one list the adapter draws from, so observers and drag moves change it in
 * place and then notify the adapter. A sort menu item turns drag handles on and off, saves a
 * changed order as comma-separated IDs and, on success, posts the new order to the player over the
 * event bus.
 */
package com.dordavex.power.ui.channels.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.ChannelInfoActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.eventbus.EBChannelReOrder
import com.dordavex.power.eventbus.EBInternetConnection
import com.dordavex.power.services.media.MediaActions
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.services.media.addItemsToPlaylist
import com.dordavex.power.services.media.model.PlaylistItem
import com.dordavex.power.services.media.playingID
import com.dordavex.power.services.media.postMediaActionState
import com.dordavex.power.services.media.prepareChannelItem
import com.dordavex.power.ui.channels.ChannelsViewModel
import com.dordavex.power.ui.channels.ChannelsViewModelFactory
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.utils.ChannelsHandleDragListener
import com.dordavex.power.utils.ChannelsItemMoveCallback
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.openVideoPlayer
import com.dordavex.power.utils.removeLastChar
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import com.dordavex.power.utils.toColor

import java.util.Collections
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.generic.instance

/**
 * Implements ChannelsHandleDragListener so that a row's drag handle can pass its view holder back
 * here, where the shared ItemTouchHelper starts the drag.
 */
class ChannelListFragment : GenericListFragmentBase<ChannelListResponse>(), ChannelsHandleDragListener {


    /**
     * Resolved on first use. The factory is pulled from the injector only then, and
     * ViewModelProvider scopes the instance to this fragment, so refresh state and flags outlive a
     * rebuilt view.
     */
    private val mViewModel: ChannelsViewModel by lazy {
        val factory : ChannelsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(ChannelsViewModel::class.java)
    }

    /**
     * The adapter's list property is this same ArrayList. Every clear, addAll and swap must
     * therefore be followed by an adapter notify call, or the rows on screen go stale.
     */
    var channelList= ArrayList<ModuleItemsForChannel>()
    /**
     * Built on first access and wraps channelList itself, so later changes to channelList reach
     * this adapter.
     */
    private val mAdapter: ChannelsAdapter by lazy {
        ChannelsAdapter(mActivity, channelList,this)
    }

    /**
     * Picks one of two paths by monitoring. On the club path, rows arrive later through
     * listDataForClubs. On the radio path, contents fill channelList here. Each view-model setter
     * below is guarded by a null check, so only the first response sets the service URL, interval
     * and temp data; later fetches keep them.
     */
    override fun fetchedModuleItemList(response: ChannelListResponse) {
        response.data?.let {
            mViewModel.name = it.name ?:""
            mViewModel.setSortable(it.userSortable)
            // An absent ID becomes category 0.
            val channelID = it.ID ?: 0
            mViewModel.setCatID(channelID)
            // Rebuilds the options menu so that onCreateOptionsMenu and onPrepareOptionsMenu read
            // the sortable flag that was just stored.
            mActivity.invalidateOptionsMenu()

            if (mViewModel.isSortable()) {
                val callback = ChannelsItemMoveCallback(mAdapter)
                // The helper is created only once. A new callback is built on each call, but only
                // the one from the first call is used by the helper.
                if (!::touchHelper.isInitialized) {
                    touchHelper = ItemTouchHelper(callback)
                }
                touchHelper.attachToRecyclerView(recyclerView)
            }
        }


        response.data?.list?.let { contents ->

            //check if this item contains changeable data. if so we need to refresh
            val monitoring = response.data?.monitoring
            if (monitoring != null) {
                mViewModel.setMonitoring(monitoring)
                monitoring.serviceURL?.let { serviceURL ->
                    mViewModel.setHasRefresh(true)

                    if (mViewModel.getServiceURL() == null) {
                        mViewModel.setServiceURL(serviceURL)
                    }
                    if (mViewModel.getMonitoringIntervalTime() == null) {
                        // 300 is used when the response gives no monitoring interval.
                        val interval = monitoring.monitoringInterval ?: 300
                        mViewModel.setMonitoringIntervalTime(interval)
                    }

                    if (mViewModel.getClubsTempData() == null) {
                        // The cast needs the parsed list to be an ArrayList at runtime.
                        mViewModel.setClubsTempData(contents as ArrayList<ModuleItemsForChannel>)
                    }

                    // An empty list means the club rows have not arrived yet. The loader shown
                    // here is removed by the listDataForClubs observer when the first rows come
                    // in.
                    if (channelList.size == 0) {
                        addLoaderToRecyclerView(false,android.R.attr.progressBarStyle,0)
                    }
                    // onPause sets first load back to true. After a return, the adapter is
                    // attached again and the scroll position saved in onPause is restored once,
                    // then the flag is cleared.
                    if (mViewModel.getFirstLoad()) {
                        setFetchedDataToRecyclerView(mAdapter)

                        //channel for cafe club
                        mViewModel.getSaveStateOfRecyclerView()?.let {
                            recyclerView.layoutManager?.onRestoreInstanceState(it)
                        }
                        mViewModel.setFirstLoad(false)
                    }
                }
            } else {

                //channel for radio
                if (response.data!!.playingSongInfo) {
                    // Rows whose now-playing info changes need polling, so refresh is switched on
                    // and the first service URL seen is kept.
                    mViewModel.setHasRefresh(true)
                    response.data!!.serviceURL?.let { serviceURL ->
                        if (mViewModel.getServiceURL() == null)
                            mViewModel.setServiceURL(serviceURL)
                    }
                }

                // Filled only when empty. A repeat response, for example after coming back to the
                // fragment, keeps the current and possibly reordered list instead of appending
                // duplicates.
                if (channelList.size == 0)
                    channelList.addAll(contents)
                setFetchedDataToRecyclerView(mAdapter)
                // Runs on every response on this path, not only the first one.
                playIfAutoPlay(contents)
            }
        }
    }

    /**
     * Walks the rows in order and skips those whose autoPlay is null or false. The index is a
     * position in listOfChannel, and clickToChannels applies it to channelList. In sort mode or
     * offline, clickToChannels returns early, so nothing plays.
     */
    private fun playIfAutoPlay(listOfChannel : List<ModuleItemsForChannel>){
        // Starts only the first row whose autoPlay is true.
        for((index, listItem) in listOfChannel.withIndex()){
            listItem.autoPlay?.let { autoPlayItem ->
                if(autoPlayItem){
                    mAdapter.clickToChannels(listItem, index)
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and unregistered in onDestroy, so the subscribers also run while the
        // view is gone.
        eventBus.register(this)
        setHasOptionsMenu(true)

        // Each refresh replaces the whole content of the shared list in place.
        mViewModel.listDataForChannel.observe(this, Observer { channels ->
            channelList.clear()
            channelList.addAll(channels)
            mAdapter.notifyDataSetChanged()
        })

        // The first delivery, when the list is still empty, is the initial load: it removes the
        // loader, adds the rows and checks autoplay. Later deliveries only replace the content,
        // without autoplay.
        mViewModel.listDataForClubs.observe(this, Observer { clubs ->
            if (channelList.size == 0) {
                removeLoaderFromRecyclerView()
                channelList.addAll(clubs)
                playIfAutoPlay(clubs)
            }else {
                channelList.clear()
                channelList.addAll(clubs)
            }
            mAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Only set in fetchedModuleItemList, and only when the list is sortable. requestDrag depends
     * on that having happened first.
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. Nothing happens
     * unless refresh is on. A lost connection records an error message and stops polling. Later, a
     * restored connection restarts polling only if an error is on record.
     */
    @Subscribe
    fun internetAvailable(res: EBInternetConnection) {

        if (mViewModel.getHasRefresh()) {
            if (res.isAvailable) {
                if (mViewModel.getRefreshError() != null) {
                    mViewModel.startChannelRefresh()
                }
            } else {
                mViewModel.setRefreshError(NoInternetException().message)
                mViewModel.stopChannelRefresh()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (mViewModel.isSortable()) {
            // A single item with ID 0 and an empty title. onPrepareOptionsMenu fills in its title
            // and icon, and onOptionsItemSelected matches ID 0.
            menu.add(Menu.NONE, 0, Menu.NONE, "")
        }
    }

    /**
     * Item 0 toggles sort mode. Turning it on shows the handles and stops polling, so a refresh
     * cannot replace the list during a drag. Turning it off asks to save if a row was moved, and
     * otherwise just restarts polling. A failed precondition returns false without toggling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0 -> {

                if (!isInternetAvaibable(mActivity)) {
                    showNoInternetDialog(mActivity)
                    return false
                }

                // An empty list has nothing to sort.
                if (mAdapter.itemCount == 0) return false

                if (!mActivity.sessionManager.isLoggedIn()) {
                    showLoginRequiredDialog(mActivity)
                    return false
                }

                if (!mViewModel.getShowSortHandleIcon()) {
                    mViewModel.setShowSortHandleIcon(true)
                    mViewModel.stopChannelRefresh()
                } else {
                    mViewModel.setShowSortHandleIcon(false)
                    if (mViewModel.getHasDrag()) {
                        // Shown only when onRowMoved has set the drag flag since sort mode was
                        // turned on.
                        showDialog(
                            mActivity,
                            mActivity.resources.getString(R.string.txt_dialog_content_of_sort),
                            mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                        ) { dialog ->
                            dialog.positiveButton(null, mActivity.resources.getString(R.string.menu_txt_add)) {
                                mViewModel.setHasDrag(false)
                                try {
                                    // Joins the IDs in their current row order. For example, rows
                                    // with IDs 7, 3 and 9 give "7,3,9,", and removeLastChar turns
                                    // that into "7,3,9".
                                    var channelSort = ""
                                    for (x in 0 until mAdapter.itemCount) {
                                        channelSort += "${mAdapter.list[x].ID},"
                                    }
                                    val response = mViewModel.saveChannelSort(channelSort.removeLastChar())
                                    // Tied to the view's lifecycle, so a result that arrives after
                                    // the view is destroyed is not handled.
                                    response.observe(viewLifecycleOwner, { status ->
                                        // The VM restarts refresh itself after a successful save.
                                        if (status != Status.SUCCESS) mViewModel.startChannelRefresh()
                                        when (status) {
                                            Status.SUCCESS -> {
                                                //send the new channel order to the player
                                                val playlistList = ArrayList<PlaylistItem>()
                                                // channelList is the list whose order was just
                                                // saved, so the playlist sent to the player has the
                                                // same order.
                                                for (listItem in channelList) {
                                                    playlistList.add(prepareChannelItem(listItem))
                                                }
                                                eventBus.post(EBChannelReOrder(playlistList))
                                            }
                                            Status.NO_NETWORK -> {
                                                showNoInternetDialog(mActivity)
                                            }
                                            Status.API_ERROR -> {
                                                showDialog(
                                                    mActivity,
                                                    mActivity.resources.getString(R.string.txt_technical_problem_try_again),
                                                    mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                                                ) { dialog ->
                                                    dialog.positiveButton(null, resources.getString(R.string.txt_okey))
                                                }
                                            }
                                            // A timeout shows the same message as an API error.
                                            Status.TIMEOUT -> {
                                                showDialog(
                                                    mActivity,
                                                    mActivity.resources.getString(R.string.txt_technical_problem_try_again),
                                                    mActivity.resources.getString(R.string.txt_dialog_title_of_sort)
                                                ) { dialog ->
                                                    dialog.positiveButton(null, resources.getString(R.string.txt_okey))
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    })
                                } catch (e: Exception) {
                                    // If building or sending the order throws, polling is
                                    // restarted so that it does not stay stopped after sort mode.
                                    debug("saveChannelSortError:$e")
                                    mViewModel.startChannelRefresh()
                                }
                            }
                            dialog.negativeButton(null, mActivity.resources.getString(R.string.txt_cancel)) {
                                // The moved rows keep their new order on screen until a refresh
                                // replaces the list; only the flag is cleared.
                                mViewModel.setHasDrag(false)
                                mViewModel.startChannelRefresh()
                            }
                        }
                    } else {
                        mViewModel.startChannelRefresh()
                    }
                }
                // Runs on every toggle, so rows show or hide their handles at once, and the menu
                // item swaps between the save title and the sort icon.
                mAdapter.notifyDataSetChanged()
                mActivity.invalidateOptionsMenu()
            }
        }

        // The superclass result is returned even after item 0 has been handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * getItem(0) expects the sort item to be the first menu entry. In sort mode it shows the save
     * title when there is room; otherwise it always shows the sort icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (mViewModel.isSortable()) {
            if (mViewModel.getShowSortHandleIcon()) {
                menu.getItem(0).setTitle(resources.getString(R.string.menu_txt_add))?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            } else {
                menu.getItem(0).setIcon(R.drawable.ic_sort_channel)?.setTitle(resources.getString(R.string.menu_txt_sort_channel))?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
    }

    /**
     * Delivered on the main thread. Both keys must be present, and their values are cast to
     * MediaUIActions and PlayerType. Each listed state rebinds every row so the highlight follows
     * the playing ID. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playerPlaybackStates(res: HashMap<String, Any>) {
        if (res["playerStateKey"] != null && res["playerTypeKey"] != null) {
            val state = res["playerStateKey"] as MediaUIActions
            val playerType = res["playerTypeKey"] as PlayerType
            when (state) {
                MediaUIActions.PLAY -> {
                    mAdapter.notifyDataSetChanged()
                }
                MediaUIActions.PAUSE,
                MediaUIActions.STOP ,
                MediaUIActions.UNSELECT,
                MediaUIActions.ERROR,
                MediaUIActions.ENDED -> {
                    mAdapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }
    }

    override fun onResume() {
        // When offline, nothing starts here. Polling starts again only through internetAvailable.
        if (isInternetAvaibable(mActivity)) mViewModel.startChannelRefresh()
        super.onResume()
    }

    /**
     * Leaving the screen ends sort mode without saving and drops any pending drag. It also saves
     * the scroll position and sets first load, so the next club fetch restores that position.
     */
    override fun onPause() {
        mViewModel.stopChannelRefresh()

        if (mViewModel.getShowSortHandleIcon()) {
            mViewModel.setShowSortHandleIcon(false)
            mAdapter.notifyDataSetChanged()
        }
        if (mViewModel.getHasDrag()) mViewModel.setHasDrag(false)

        mViewModel.setSaveStateOfRecyclerView(recyclerView.layoutManager?.onSaveInstanceState())
        mViewModel.setFirstLoad(true)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * Called on ACTION_DOWN on a row's handle. It uses the helper created in
     * fetchedModuleItemList.
     */
    override fun requestDrag(vh: RecyclerView.ViewHolder) {
        touchHelper.startDrag(vh)
    }

    /**
     * An inner class, so clicks and binding read the fragment's view model directly. It implements
     * the touch contract so that ChannelsItemMoveCallback can forward row moves and selection
     * changes here.
     */
    inner class ChannelsAdapter(
        mContext: Context,
        val list: List<ModuleItemsForChannel>,
        private val mStartDragListener: ChannelsHandleDragListener
    ) : ListAdapter(mContext, list), ChannelsItemMoveCallback.ChannelItemTouchContract {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every row uses the same layout, whatever the view type.
            val view = inflater.inflate(R.layout.item_row_channel_list, parent, false)
            return ChannelViewHolder(view)
        }

        /**
         * The drag starts right on ACTION_DOWN on the handle, with no long press. Returning false
         * leaves the event to the view's other handlers.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (holder as ChannelViewHolder).btnDragHandle?.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(holder)
                    view.performClick()
                }
                false
            }
            holder.bindItem(position)
        }

        /**
         * Modes passed to openInfo.
         */
        private val openInfoWithDialog = 1
        private val openInfoWithoutDialog = 2
        /**
         * Ignored in sort mode and when offline. A row with a non-empty contentServiceURL opens
         * ChannelInfoActivity. Otherwise itemType decides: 1 plays the whole list from this row, 2
         * opens the video player on the first media entry, and any other type does nothing.
         */
        fun clickToChannels(listItem: ModuleItemsForChannel, position: Int) {
            if (mViewModel.isSortable() && mViewModel.getShowSortHandleIcon()) return
            if (!isInternetAvaibable(mActivityContext)) {
                showNoInternetDialog(mActivityContext)
                return
            }

            listItem.contentServiceURL?.let {
                if (it.isNotEmpty()) {

                    //items with a content service open the channel info screen
                    val bundle = Bundle()
                    bundle.putString("contentServiceURL", listItem.contentServiceURL)
                    bundle.putString("name", mViewModel.name)
                    bundle.putParcelable("channelImage", listItem.image)
                    // The playlist holds only the online rows, so the tapped row's index is found
                    // again within them. For example, in [A online, B offline, C online], tapping
                    // C at position 2 gives online rows [A, C] and position 1. If IDs repeat, the
                    // last match wins.
                    if (listItem.isOnline) {
                        val onlineChannels = list.filter { item ->
                            item.isOnline == true
                        }
                        var channelPosition = 0
                        onlineChannels.forEachIndexed { index, item ->
                            if (item.ID == listItem.ID) channelPosition = index
                        }
                        linkToPowerService(onlineChannels, channelPosition)
                        openInfo(bundle, openInfoWithoutDialog)
                    } else {
                        // On a club list, an offline row only shows the monitoring dialog before
                        // opening info and starts no playback.
                        if (mViewModel.getMonitoring() != null) {
                            openInfo(bundle, openInfoWithDialog)
                        } else {
                            linkToPowerService(list, position)
                            openInfo(bundle, openInfoWithoutDialog)
                        }
                    }

                    // Skips the itemType branch below.
                    return
                }
            }

            when (listItem.itemType) {
                1 -> {
                    linkToPowerService(list, position)
                }
                2 -> {
                    // Requires media, when present, to have at least one entry.
                    openVideoPlayer(mActivityContext, listItem.name, null, listItem.media?.get(0), listItem.baseURL, true)
                }
            }
        }

        /**
         * The title is always sent. The refresh URL and the club flag are added only when refresh
         * is on. The player's playlist is built from mList and starts at position.
         */
        private fun linkToPowerService(mList: List<ModuleItemsForChannel>, position: Int) {
            val channelData = hashMapOf<String, Any>()
            channelData["channelListTitleNameKey"] = mViewModel.name

            if (mViewModel.getHasRefresh()){
                mViewModel.getServiceURL()?.let { url->
                    channelData["refreshPlaylistUrlKey"] = url
                }
                mViewModel.getMonitoring()?.let{
                    channelData["cafeCLubOnAirPlaylist"] = true
                }
            }

            mActivityContext.startPowerService(addItemsToPlaylist(mList, mActivityContext,position, channelData))
        }

        /**
         * With the dialog mode, ChannelInfoActivity opens only from the positive button, and the
         * negative button just closes the dialog. The dialog texts come from the monitoring data.
         */
        private fun openInfo(bundle: Bundle, openMode: Int) {
            if (openMode == openInfoWithDialog) {
                MaterialDialog(mActivityContext).show {
                    title(text = resources.getString(R.string.app_name))
                    message(text = mViewModel.getMonitoring()?.title.toString())
                    positiveButton(text = mViewModel.getMonitoring()?.positiveButtonTitle.toString()) {
                        mActivityContext.openActivity(ChannelInfoActivity::class.java, bundle)
                    }
                    negativeButton(text = mViewModel.getMonitoring()?.negativeButtonTitle.toString())
                }
            } else {
                mActivityContext.openActivity(ChannelInfoActivity::class.java, bundle)
            }
        }

        /**
         * Swaps one step at a time, so every row in between shifts by one place. For example,
         * moving 1 to 3 swaps (1,2) and then (2,3), turning [A,B,C,D] into [A,C,D,B]. Setting the
         * drag flag is what makes leaving sort mode offer to save.
         */
        override fun onRowMoved(fromPosition: Int, toPosition: Int) {
            if (fromPosition < toPosition) {
                var i = fromPosition
                while (i < toPosition) {
                    Collections.swap(list, i, i + 1)
                    i++
                }
            } else {
                var i = fromPosition
                val to = toPosition
                while (i > to) {
                    Collections.swap(list, i, i - 1)
                    i--
                }
            }
            if (!mViewModel.getHasDrag()) mViewModel.setHasDrag(true)
            notifyItemMoved(fromPosition, toPosition)
        }

        /**
         * Highlights the row while it is held. onRowClear sets the background back to transparent.
         */
        override fun onRowSelected(vh: ChannelViewHolder) {
            vh.view.setBackgroundColor(R.color.channel_sort_drag_bg.toColor(mActivityContext))
        }

        override fun onRowClear(vh: ChannelViewHolder) {
            vh.view.setBackgroundColor(Color.TRANSPARENT)
        }

        inner class ChannelViewHolder(val view: View) : BaseViewHolder(view) {
            val songTitle: TextView = view.findViewById(R.id.item_row_channel_song_title)
            val artistTitle: TextView = view.findViewById(R.id.item_row_channel_artist_title)
            val radioTitle: TextView = view.findViewById(R.id.item_row_channel_radio_title)
            val ivChannel: ImageView = view.findViewById(R.id.item_row_channel_item_iv_cover)
            val liveIcon: LinearLayout = view.findViewById(R.id.item_row_channel_live_icon)
            val ivSound: ImageButton = view.findViewById(R.id.item_row_channel_iv_sound)
            val btnDragHandle: ImageButton = view.findViewById(R.id.item_row_channel_btn_drag_handle)
            val seperator: RelativeLayout = view.findViewById(R.id.item_row_channel_seperator)

            /**
             * Shows the artist and song from the first timeline entry, and the name in upper case,
             * or empty when there is no name. The click listeners are set again on each bind and
             * use the position from that bind.
             */
            override fun bindItem(pos: Int) {
                val listItem = list[pos]
                artistTitle.text = listItem.timeline?.firstOrNull()?.artistTitle
                songTitle.text = listItem.timeline?.firstOrNull()?.songTitle
                radioTitle.text = listItem.name?.toUpperCase(Locale.getDefault()) ?: ""
                songTitle.setLineSpacing(0f, 1.2f)
                // The radio name line is shown only for rows with now-playing info.
                if (listItem.playingSongInfo) radioTitle.show()
                else radioTitle.hide()

                view.setOnClickListener {
                    clickToChannels(listItem, pos)
                }

                ivSound.setOnClickListener {
                    // This button is visible only on the playing row, and tapping it stops
                    // playback.
                    postMediaActionState(MediaActions.STOP, context = mActivityContext)
                }

                if (mViewModel.getShowSortHandleIcon()) btnDragHandle.show() else btnDragHandle.hide()

                //hide last item's seperator
                if (list.isNotEmpty() && pos == list.size - 1) {
                    seperator.hide()
                } else {
                    seperator.show()
                }


                // A row counts as playing when its ID equals playingID. That row is highlighted
                // and shows the stop button. Playback events rebind every row, so the highlight
                // moves with them.
                if (playingID != listItem.ID) {
                    artistTitle.setTextColor(R.color.white_opacity_60.toColor(mActivityContext))
                    songTitle.setTextColor(R.color.white.toColor(mActivityContext))
                    radioTitle.setTextColor(R.color.white.toColor(mActivityContext))
                    ivSound.hide()
                } else {
                    artistTitle.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                    songTitle.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                    radioTitle.setTextColor(R.color.playing_selected_color.toColor(mActivityContext))
                    ivSound.show()
                }

                if (listItem.isOnline) liveIcon.show() else liveIcon.hide()

                ivChannel.setBackgroundColor(R.color.color_channel_image_bg.toColor(mActivityContext))
                // The cover image is requested at 150 by 150.
                setImage(listItem.image, 150,150,ivChannel)
            }
        }
    }
}
