/*
 * Shows a paged list of videocast items and opens the video player for the current or tapped item.
 * The base class calls fetchedViewData, which fills mList only on the first response. It also
 * stores the owner name and ID in the view model, auto-plays autoPlayItem and sets up paging.
 * Later pages are requested through loadMoreItem and come back through the loadMoreData LiveData
 * observed in onCreate, which appends to the same mList the adapter reads. Row taps come back from
 * the adapter through onItemClick into openVideo.
 */
package com.dordavex.power.ui.videocast

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.modules.custom.videocast.ModuleItemsForVideocastView
import com.dordavex.power.data.network.response.modules.custom.videocast.VideocastViewResponse
import com.dordavex.power.data.network.response.modules.generic.list.Data
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.ui.videocast.adapter.VideocastListAdapter
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.openVideoPlayer
import org.kodein.di.generic.instance

class VideocastViewFragment : GenericViewFragmentBase<VideocastViewResponse>(), BaseFragment.PaginationCallBack,
    VideocastListAdapter.ItemClickListener {

    /**
     * Built on first access from a Kodein-supplied factory and scoped to this fragment, so it
     * survives configuration changes; onCreate touches it first.
     */
    private val viewModel: VideoCastViewModel by lazy {
        val factory: VideoCastViewModelFactory by instance()
        ViewModelProvider(this, factory).get(VideoCastViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.apply {
            // Each emission is a map whose "status" key selects the branch; on success the
            // "message" key holds the next page's items.
            loadMoreData.observe(this@VideocastViewFragment, Observer {
                if (it != null) {

                    when {
                        it["status"] == Status.LOADING -> {
                            addLoaderToRecyclerView()
                        }
                        it["status"] == Status.SUCCESS -> {

                            // The is-check covers only the outer ArrayList; the element type is
                            // assumed by the cast below.
                            if (it["message"] is ArrayList<*>) {
                                val newList = it["message"] as ArrayList<ModuleItemsForVideocastView>
                                // An empty page appends nothing and leaves the loading flag as is,
                                // but the loader row is still removed below.
                                if (newList.size > 0) {
                                    mList.addAll(newList)
                                    mAdapter.notifyDataSetChanged()
                                    setLoading(false)
                                }
                            }
                            // Runs on every success, even when the message is missing or not a
                            // list, so the spinner never sticks after a successful call.
                            removeLoaderFromRecyclerView()
                        }
                        // Any status not listed here leaves the loader row in place.
                        it["status"] == Status.API_ERROR || it["status"] == Status.TIMEOUT || it["status"] == Status.NO_NETWORK || it["status"] == Status.LOGIN_REQUIRED -> {
                            removeLoaderFromRecyclerView()
                        }
                    }
                }
            })


        }

    }

    /**
     * Shared with the adapter by reference, so appending here and then calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private val mList = arrayListOf<ModuleItemsForVideocastView>()

    /**
     * Lazy so mActivity is read only on first use, after the fragment is attached.
     */
    private val mAdapter: VideocastListAdapter by lazy {
        VideocastListAdapter(mActivity, mList)
    }

    override fun fetchedViewData(response: VideocastViewResponse) {
        if (response.data != null) {
            // Guards against adding the first page twice when the view data is delivered again;
            // paging and adapter setup below still run each time.
            if (mList.size == 0) {

                response.data.list?.let { moduleList ->

                    if (response.data.name != null) {
                        // Must be set before openVideo, because the player title is built from
                        // ownerName.
                        viewModel.ownerName = response.data.name
                    }

                    if (response.data.ID != null) {
                        viewModel.ownerID = response.data.ID
                    }

                    mList.addAll(moduleList)
                    // Set only when the first page has a list; otherwise the adapter ignores row
                    // taps.
                    mAdapter.mCallback = this

                    //we auto open current video
                    openVideo(response.data.autoPlayItem)

                }
            }
            preparePager(response.data)
            setFetchedDataToRecyclerView(mAdapter)
        }
    }


    private fun openVideo(autoPlayItem: ModuleItemsForVideocastView?) {
        if (autoPlayItem != null) {
            //we need special title for videocast
            val title = "${viewModel.ownerName} - ${autoPlayItem.niceDate}"

            openVideoPlayer(
                mActivity,
                autoPlayItem.name,
                title,
                autoPlayItem.media?.get(0),
                autoPlayItem.baseURL,
                false,
                autoPlayItem.ID?.toInt() ?: -1,
                viewModel.ownerID
            )
        }
    }

    /**
     * Paging is turned on only for more than one page: pageCount 3 registers the pager and
     * callback, while pageCount 1 leaves paginationCallBack unset so loadMoreItem is never
     * triggered.
     */
    private fun preparePager(res: Data<ModuleItemsForVideocastView>?) {
        res?.pager?.let {
            if (it.pageCount != null && it.pageCount.toInt() > 1) {
                viewModel.setPager(it)
                paginationCallBack = this
            }
        }
        // The service URL is passed on whether or not paging was enabled.
        if (res?.serviceURL != null) {
            viewModel.setServiceURL(res.serviceURL!!)
        }
    }


    /**
     * Called by the base pagination logic; only the page number is forwarded, and results return
     * through loadMoreData.
     */
    override fun loadMoreItem(currentPage: Int) {
        viewModel.loadMoreItem(currentPage)
    }

    override fun onItemClick(videoItem: ModuleItemsForVideocastView) {
        openVideo(videoItem)
    }
}
