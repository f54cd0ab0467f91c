/*
 * Shows a chart's track list in a RecyclerView and refreshes it when playback state changes.
 * Fetched response data fills the local list once and sets the owner name. The adapter is built
 * lazily on first use, so it captures the list and the owner present at that moment. The fragment
 * registers on the event bus in onCreate and unregisters in onDestroy. Between the two, each
 * playback event with a listed action triggers a full rebind.
 */
package com.dordavex.power.ui.chart.view

import android.os.Bundle
import com.dordavex.power.data.network.response.modules.custom.chart.ChartListItem
import com.dordavex.power.data.network.response.modules.custom.chart.ChartViewResponse
import com.dordavex.power.services.media.MediaUIActions
import com.dordavex.power.services.media.PlayerType
import com.dordavex.power.ui.chart.view.adapter.ChartViewAdapter
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.eventBus
import org.greenrobot.eventbus.Subscribe

class ChartViewFragment: GenericViewFragmentBase<ChartViewResponse>() {

    private val list = arrayListOf<ChartListItem>()
    private var owner: String? = null


    /**
     * Kept as a Lazy so the event handler can test isInitialized and avoid creating the adapter
     * before any data has arrived.
     */
    private val mAdapterLazy = lazy {
        ChartViewAdapter(mActivity, list, owner)
    }
    private val mAdapter by mAdapterLazy


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus.register(this)
    }

    override fun fetchedViewData(response: ChartViewResponse) {
        val list = response.data?.list
        if (list != null) {
            owner = response.data?.name
            // Only the first fetch into an empty list adds rows, and later fetches keep the
            // existing rows. Owner is still reassigned, but an adapter that was already built
            // keeps the owner it was created with.
            if (this.list.size == 0) this.list.addAll(list)
            setFetchedDataToRecyclerView(mAdapter)
        }
    }

    @Subscribe
    fun playerPlaybackStates(res: HashMap<String, Any>) {
        // Both keys must be present, since the casts below would throw on a missing value.
        if (res["playerStateKey"] == null || res["playerTypeKey"] == null) return
        val actions =
            res["playerStateKey"] as MediaUIActions
        val type = res["playerTypeKey"] as PlayerType
        // A full rebind lets each row re-read playingID and refresh its play/pause icon and
        // colours.
        when (actions) {
            MediaUIActions.UNSELECT,
            MediaUIActions.ERROR,
            MediaUIActions.PAUSE,
            MediaUIActions.PLAY,
            MediaUIActions.ENDED,
            MediaUIActions.STOP -> if (mAdapterLazy.isInitialized()) mAdapter.notifyDataSetChanged()
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }
}
