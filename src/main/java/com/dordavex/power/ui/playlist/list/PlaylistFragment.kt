/*
 * Shows a user's playlists in a list and lets the owner create playlists, add an item to one, and
 * swipe playlists away. Data first arrives through fetchedModuleItemList. It records the list
 * owner's ID in the view model and fills playlistArr, which feeds the adapter. It attaches a swipe
 * handler only when that owner is the signed-in user. LiveData observers registered in onCreate
 * handle reloads, playlist creation, new items and add-item results: they refill playlistArr,
 * update the adapter, or close the page and post a message dialog on the event bus. onPause and
 * onResume work together so that every resume after the first hands the saved service URL back to
 * the view model.
 */
package com.dordavex.power.ui.playlist.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.list.Data
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.eventbus.EBNiceMessageDialog
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.ui.playlist.PlaylistViewModel
import com.dordavex.power.ui.playlist.PlaylistViewModelFactory
import com.dordavex.power.ui.playlist.list.adapter.PlaylistAdapter
import com.dordavex.power.utils.SwipeToDeleteCallback
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.eventBus
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.showNoInternetDialog
import org.kodein.di.generic.instance

class PlaylistFragment : GenericListFragmentBase<ListResponse<ModuleItemsForUser>>(), PlaylistAdapter.PlaylistCallback {


    /**
     * Built on first access, so the adapter receives userID, itemID and itemType as they stand at
     * that moment. In fetchedModuleItemList that access comes after setDataToViewModel has set
     * userID.
     */
    val mAdapter: PlaylistAdapter by lazy {
        PlaylistAdapter(mActivity, playlistArr, userID, itemID, itemType)
    }
    /**
     * The factory is resolved through Kodein, and the ViewModel is scoped to this fragment, so
     * flags such as isFirstLoad and showAddIconOnToolbar are kept by the view model rather than
     * the fragment.
     */
    val viewModel: PlaylistViewModel by lazy {
        val factory: PlaylistViewModelFactory by instance()
        ViewModelProvider(this, factory).get(PlaylistViewModel::class.java)
    }

    /**
     * itemID and itemType come from the extras; itemType stays -1 only until
     * extrasBundleOnActivityCreated runs with a non-null bundle.
     */
    private var itemID = 0
    private var userID = 0
    private var itemType = -1
    /**
     * Saved from the first response so that onResume can pass it back to the view model.
     */
    private var serviceURL: String = ""
    private val playlistArr = ArrayList<ModuleItemsForUser>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)


        // Each emission is a map whose "status" key selects the case and whose "message" key holds
        // the payload. Only SUCCESS is handled.
        viewModel.playlistReloadInfo.observe(this, Observer {
            if (it != null) {
                when (it["status"]) {
                    Status.SUCCESS -> {
                        val listResponse = it["message"]
                        if (listResponse is ListResponse<*>) {

                            listResponse.data?.let { data ->
                                if (mAdapter.itemCount == 0) {
                                    // An empty adapter may be showing the "no playlist" header, so
                                    // it is removed before the list is refilled.
                                    removeHeaderWithTitle()
                                }
                                // A reload replaces the whole list rather than appending. When the
                                // new list is null, playlistArr stays empty and the header comes
                                // back.
                                playlistArr.clear()

                                if (data.list != null) {
                                    // The pattern check above only proves ListResponse<*>, so the
                                    // element type has to be cast back.
                                    @Suppress("UNCHECKED_CAST")
                                    playlistArr.addAll(data.list as Collection<ModuleItemsForUser>)

                                } else {
                                    addHeaderWithTitle(resources.getString(R.string.txt_no_playlist_found))
                                }


                                setFetchedDataToRecyclerView(mAdapter)

                            }
                        }
                    }

                }
            }
        })

        // The payload is a map holding "closePage" and "message". The page is left and the dialog
        // posted only when closePage is true.
        viewModel._createNewPlaylistStatus.observe(this, Observer {
            if (it != null) {
                when (it["status"]) {
                    Status.SUCCESS -> {
                        val map = it["message"] as HashMap<*, *>

                        if (map["closePage"] as Boolean) {
                            mActivity.onBackPressed()
                            eventBus.post(
                                EBNiceMessageDialog(
                                    R.drawable.ic_plus,
                                    map["message"].toString()
                                )
                            )
                        }
                    }
                }
            }
        })

        // A newly created playlist goes in at position 0, the top. The empty-state header is
        // removed first if the list had no rows.
        viewModel._isAddedNewItemToPlaylist.observe(this, Observer { user ->
            user?.let {
                if (mAdapter.itemCount == 0) {
                    removeHeaderWithTitle()
                }
                mAdapter.addItem(user, 0)
            }
        })

        // Success and API error both leave the page and post a dialog; they differ only in the
        // icon.
        viewModel._addItemToPlaylistStatus.observe(this, Observer {
            if (it != null) {
                when (it["status"]) {
                    Status.SUCCESS -> {
                        mActivity.onBackPressed()
                        eventBus.post(
                            EBNiceMessageDialog(
                                R.drawable.ic_plus,
                                it["message"].toString(),
                                -1
                            )
                        )
                    }
                    Status.API_ERROR -> {
                        mActivity.onBackPressed()
                        eventBus.post(
                            EBNiceMessageDialog(
                                R.drawable.ic_menu_close,
                                it["message"].toString(),
                                -1
                            )
                        )
                    }
                }
            }
        })

        viewModel._dropPlaylistStatus.observe(this, Observer {

        })


    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "itemID" or "itemType" sets
     * that field to 0. A "subtitle" string, if present, is shown as the list header.
     */
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.let {
            itemID = it.getInt("itemID")
        }
        extras?.let {
            itemType = it.getInt("itemType")
        }
        extras?.let {
            it.getString("subtitle")?.let {
                addHeaderWithTitle(it)
            }
        }

    }

    /**
     * The menu entry with id 0 appears only after setDataToViewModel has set showAddIconOnToolbar
     * and called invalidateOptionsMenu, which runs this method again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (viewModel.showAddIconOnToolbar) {
            menu.add(0, 0, 0, resources.getString(R.string.menu_txt_add))
                .setIcon(R.drawable.ic_plus).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS
                )
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Id 0 matches the add entry created in onCreateOptionsMenu. The call still falls
            // through to super.
            0 -> {
                createPlaylistDialog()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun createPlaylistDialog() {
        // Checked before the dialog opens, so no create request is built while offline.
        if (!isInternetAvaibable(mActivity)) {
            showNoInternetDialog(mActivity)
            return
        }

        val dialog = MaterialDialog(mActivity)
        dialog.title(text = resources.getString(R.string.txt_crate_playlist_dialog_message))
        // The input callback runs on the positive button with the entered text. The outcome comes
        // back through the _createNewPlaylistStatus observer.
        dialog.input(
            hintRes = R.string.txt_create_playlist_dialog_input_hint_text
        ) { dialog, text ->
            viewModel.createNewPlaylist(text, itemID, itemType)
        }
        dialog.cancelable(false)
        dialog.positiveButton(text = resources.getString(R.string.btn_txt_create))
        dialog.negativeButton(text = resources.getString(R.string.txt_cancel)) { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Receives the list loaded by the base class. setDataToViewModel runs first, so userID is set
     * before the adapter is created and before the owner check below.
     */
    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForUser>) {
        response.data?.let { data ->

            setDataToViewModel(data)

            serviceURL = data.serviceURL.toString()

            mAdapter.mCallback = this

            data.list?.let {
                // Items are added only into an empty list, so a repeated fetch does not duplicate
                // rows. For example, if a reload has already put 3 playlists in, a second fetch of
                // the same 3 leaves 3 rows, not 6.
                if (playlistArr.size == 0) {
                    playlistArr.addAll(it)

                }
            }
                ?: run { if (playlistArr.size == 0) addHeaderWithTitle(resources.getString(R.string.txt_no_playlist_found)) }
            setFetchedDataToRecyclerView(mAdapter)

            // Only the owner of the playlists may swipe them away
            if (userID == mActivity.sessionManager.getUserId()) {
                // The swipe handler is attached only for the owner, as the existing comment notes.
                val swipeHandler = object : SwipeToDeleteCallback(mActivity) {
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        val tag = viewHolder.itemView.tag
                        // The row view's tag must hold the playlist's Int ID. That ID is used both
                        // to look up the name for the prompt and as the argument to dropPlaylist.
                        val intValue = tag as Int
                        // The position is captured when the swipe happens and is used later, when
                        // the user confirms.
                        val adapterPosition = viewHolder.adapterPosition
                        val msg = String.format(
                            resources.getString(R.string.txt_confirm_delete_playlist_message),
                            mAdapter.getItemById<ModuleItemsForUser>(intValue).name.toString()
                        )
                        MaterialDialog(
                            mActivity
                        ).show {
                            title(text = resources.getString(R.string.app_name))
                            message(text = msg)
                            cancelable(false)
                            positiveButton(text = resources.getString(R.string.txt_yes)) {
                                if (!isInternetAvaibable(mActivity)) {
                                    // Redrawing the data set brings back the row the swipe moved
                                    // aside, because nothing was removed.
                                    mAdapter.notifyDataSetChanged()
                                    showNoInternetDialog(mActivity)
                                    return@positiveButton
                                }
                                // The row is removed locally before dropPlaylist is requested; the
                                // code does not wait for the server to respond.
                                mAdapter.removeItem(adapterPosition)

                                viewModel.dropPlaylist(intValue)

                                // Deleting the last playlist shows the empty-state header again.
                                if (mAdapter.itemCount == 0) {
                                    addHeaderWithTitle(resources.getString(R.string.txt_no_playlist_found))
                                }

                            }
                            negativeButton(text = resources.getString(R.string.txt_no)) {
                                // Declining also redraws the list so the swiped row returns.
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
                val itemTouchHelper = ItemTouchHelper(swipeHandler)
                itemTouchHelper.attachToRecyclerView(recyclerView)

            }
        }

    }


    /**
     * Takes the owner ID from the response's ID field, stores it in the view model, then reads it
     * back to compare with the session user. Only a match turns on the add icon.
     */
    private fun setDataToViewModel(data: Data<ModuleItemsForUser>) {
        data.ID?.let {
            userID = it.toInt()
            viewModel.setUserID(userID)
        }

        val userIDS = viewModel.getUserID().value
        if (userIDS != null && userIDS == mActivity.sessionManager.getUserId()) {
            viewModel.showAddIconOnToolbar = true
            mActivity.invalidateOptionsMenu()
        }
    }

    /**
     * Called by the adapter through PlaylistCallback. The result arrives through the
     * _addItemToPlaylistStatus observer, which leaves the page.
     */
    override fun addItemToPlaylist(itemID: Int, itemType: Int, playlistID: Int) {
        viewModel.addItemToPlaylist(itemID, itemType, playlistID)
    }

    override fun onPause() {
        // Marks that the first visit is over, so the next onResume passes serviceURL back.
        viewModel.isFirstLoad = false
        super.onPause()
    }

    override fun onResume() {
        // On the first resume isFirstLoad has not been cleared yet, so setServiceURL is skipped;
        // after any pause, resuming passes the saved URL back to the view model.
        if (!viewModel.isFirstLoad) {
            viewModel.setServiceURL(serviceURL)
        }
        super.onResume()
    }


}
