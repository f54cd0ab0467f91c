/*
 * Shows a paged list of audiocast module items with swipe-to-delete, backed by RadarViewModel. The
 * base class delivers the first page to fetchedModuleItemList, which fills the shared mList, binds
 * RadarAdapter and attaches a swipe handler. Later pages arrive through loadMoreItem once the
 * pager reports more than one page. A swipe asks for confirmation and calls dropRadar, removing
 * the row only on success and otherwise redrawing it to undo the swipe. onPause and onResume
 * toggle the view model's reload flag, so returning to the screen after the first visit refreshes
 * mList through reloadListObserver.
 */
package com.dordavex.power.ui.radar

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.reflect.TypeToken
import com.dordavex.power.R
import com.dordavex.power.base.BaseActivity
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.base.Pager
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.utils.SwipeToDeleteCallback
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.isInternetAvaibable
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialogWithIcon
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.showNoInternetDialog
import org.kodein.di.generic.instance

class RadarListFragment : GenericListFragmentBase<ListResponse<ModuleItemsForAudiocast>>(), BaseFragment.PaginationCallBack {

    /**
     * mList is passed by reference to the adapter, so each change here must be followed by a
     * notify call or an adapter removal to keep the rows in step.
     */
    private  val mList = arrayListOf<ModuleItemsForAudiocast>()
    private val mAdapter by lazy { RadarAdapter(mActivity, mList) }
    /**
     * Lazy, so the Kodein factory is resolved only on first use rather than at construction.
     */
    private val viewModel by lazy {
        val factory by instance<RadarViewModel.Factory>()
        ViewModelProvider(this, factory).get(RadarViewModel::class.java)
    }


    override fun extrasBundleOnActivityCreated(extras: Bundle?) {

        extras?.getString("subtitle")?.let { addHeaderWithTitle(it) }
        // Sets the URL the view model loads from; without a serviceUrl extra it keeps whatever
        // value it already had.
        extras?.getString("serviceUrl")?.let { viewModel.pageUniqURL = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed once in onCreate with the fragment as owner. On success the JSON string is
        // parsed and replaces the whole list; a null list leaves the rows untouched, and parse
        // errors are only logged.
        viewModel.reloadListObserver.observe(this, Observer {
            it ?: return@Observer

            // The cast runs before the status check, so every map emitted here must carry a String
            // under "message".
            val responseJson = it["message"] as String
            if (it["status"] == Status.SUCCESS) {
                try {
                    val events = mActivity.GSON.fromJson<ListResponse<ModuleItemsForAudiocast>>(
                            responseJson,
                            object : TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                    ).data?.list
                    if (events != null) {
                        mList.clear()
                        mList.addAll(events)
                        mAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    debug("e:$e")
                }
            }
        })
    }

    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForAudiocast>) {
        val venues = response.data?.list
        if (venues == null) {
            addHeaderWithTitle(resources.getString(R.string.txt_not_found))
        } else {

            val pager: Pager? = response.data.pager
            // Pagination is enabled only when pageCount is above 1; for a pageCount of 1 or null
            // no load-more callback is registered.
            if (pager != null && pager.pageCount != null && pager.pageCount > 1) {
                viewModel.pager = pager
                paginationCallBack = this
            }

            // Fills mList only when it is empty, so a repeat delivery after data is loaded keeps
            // the existing rows instead of appending duplicates.
            if (mList.size == 0) mList.addAll(venues)
            setFetchedDataToRecyclerView(mAdapter)
            val swipeHandler = object : SwipeToDeleteCallback(mActivity) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // The row tag must hold an Int id set during binding; the item is looked up by
                    // this id rather than by position.
                    val id = viewHolder.itemView.tag as Int
                    val venue = mAdapter.getItemById<ModuleItemsForAudiocast>(id)
                    // Captured at swipe time and reused later, when the delete response arrives,
                    // to remove the row.
                    val adapterPosition = viewHolder.adapterPosition
                    val humanReadableMessage = String.format(
                            resources.getString(R.string.txt_confirm_delete_radar_message),
                            venue.name.toString()
                    )

                    MaterialDialog(mActivity).show {
                        title(text = resources.getString(R.string.app_name))
                        message(text = humanReadableMessage)
                        // Not cancelable, so the dialog closes only through a button, and each
                        // button either redraws the row or starts the delete.
                        cancelable(false)
                        positiveButton(text = resources.getString(R.string.txt_swipe_to_delete)) {

                            if (!isInternetAvaibable(mActivity)) {
                                // notifyDataSetChanged redraws the swiped row back into place,
                                // undoing the swipe when nothing is deleted.
                                mAdapter.notifyDataSetChanged()
                                showNoInternetDialog(mActivity)
                                return@positiveButton
                            }

                            // Each confirmation creates a new LiveData from dropRadar and observes
                            // it with the fragment as owner.
                            viewModel.dropRadar(venue.radarID).observe(this@RadarListFragment, Observer {
                                it ?: return@Observer
                                when (it["status"]) {
                                    Status.SUCCESS -> {

                                        // On success the message is a map rather than a string;
                                        // its displayMessage becomes the text of the confirmation
                                        // dialog.
                                        val message = it["message"] as HashMap<*, *>
                                        val comingRadarID = message["comingRadarID"] as Int
                                        val displayMessage = message["displayMessage"] as String
                                        mAdapter.removeItem(adapterPosition)
                                        // mList is the adapter's list, so once the last row is
                                        // removed its size is 0 and the not-found header is shown.
                                        if (mList.size == 0) addHeaderWithTitle(resources.getString(R.string.txt_not_found))
                                        showDialogWithIcon(mActivity) { txtMessage, ivIcon, dialog ->
                                            ivIcon.setImageResource(R.drawable.ic_delete)
                                            txtMessage.text =  displayMessage
                                            mActivity.startTimer(dialog)
                                        }
                                    }
                                    Status.LOGIN_REQUIRED -> {
                                        mAdapter.notifyDataSetChanged()
                                        showLoginRequiredDialog(mActivity, it["message"].toString())
                                    }
                                    // LOADING changes nothing, so the row stays swiped out until a
                                    // final status arrives.
                                    Status.LOADING -> {}
                                    else -> mAdapter.notifyDataSetChanged()
                                }
                            })
                        }
                        negativeButton(text = resources.getString(R.string.txt_no)) {
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Attached after setFetchedDataToRecyclerView, so swipes act on rows of the adapter
            // just set.
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }


    override fun loadMoreItem(currentPage: Int) {

        // Each page load shows a footer loader on LOADING and appends the parsed items on SUCCESS.
        // On other statuses it removes the loader; on success and on those statuses it calls
        // setLoading(false), so the base class can request the next page.
        viewModel.loadMoreItem(currentPage).observe(this, Observer {
            it ?: return@Observer
            val responseJson = it["message"] as String
            when (it["status"]) {
                Status.LOADING -> addLoaderToRecyclerView()
                Status.SUCCESS -> {
                    removeLoaderFromRecyclerView()
                    try {
                        val events = mActivity.GSON.fromJson<ListResponse<ModuleItemsForAudiocast>>(
                                responseJson,
                                object : TypeToken<ListResponse<ModuleItemsForAudiocast>>() {}.type
                        ).data?.list
                        if (events != null) {
                            mList.addAll(events)
                            mAdapter.notifyDataSetChanged()
                        }
                    } catch
                    (e: Exception) {
                        debug("e:$e")
                    }
                    setLoading(false)
                }
                // Passes the raw message string straight to the login dialog.
                Status.LOGIN_REQUIRED -> showLoginRequiredDialog(mActivity, responseJson)
                else -> {
                    removeLoaderFromRecyclerView()
                    setLoading(false)
                }
            }
        })
    }

    override fun onResume() {
        // The first resume skips the reload because isFirstLoad stays true until the first
        // onPause. For example, resume, pause, resume requests a reload only on the second resume.
        if (!viewModel.isFirstLoad)
            viewModel.setIfReloadNeed(true)
        super.onResume()
    }

    override fun onPause() {
        if (viewModel.isFirstLoad) viewModel.isFirstLoad = false
        // Cleared on every pause, so a reload is requested only while the fragment is resumed.
        viewModel.setIfReloadNeed(false)
        super.onPause()
    }


    /**
     * Runs the base ListAdapter binding first, then fills the two extra text views and shows them
     * explicitly.
     */
    inner class RadarAdapter(context: BaseActivity, val list: ArrayList<ModuleItemsForAudiocast>) : ListAdapter(context, list) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int) {
            super.onBindViewHolder(holder, position)

            val tvPlayDj = holder.itemView.findViewById<TextView>(R.id.row_vertical_item_tv_name_spot)
            val tvAudioDate = holder.itemView.findViewById<TextView>(R.id.row_vertical_item_tv_name_date)
            tvPlayDj.show()
            tvAudioDate.show()
            // The label is "DJ" when isDJset is true, otherwise "Podcast".
            tvPlayDj.text = if (list[position].isDJset) "DJ" else "Podcast"
            // niceDate is displayed exactly as provided by the item, with no formatting here.
            tvAudioDate.text = list[position].niceDate
        }
    }
}
