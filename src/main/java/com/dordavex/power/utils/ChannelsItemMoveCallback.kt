/*
 * Turns ItemTouchHelper's drag callbacks into the three calls of ChannelItemTouchContract:
 * onRowSelected when a drag picks a row up, onRowMoved each time it passes another row, and
 * onRowClear once it is dropped. Moves are reported for any holder, but select and clear reach the
 * adapter only for ChannelViewHolder rows.
 */
package com.dordavex.power.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.ui.channels.list.ChannelListFragment

/**
 * Drag-to-reorder for the channel list. Drags start from the row's handle (through
 * ChannelsHandleDragListener), not from a long press; rows move up and down only.
 */
class ChannelsItemMoveCallback(private val mAdapter: ChannelItemTouchContract) : ItemTouchHelper.Callback() {

    /**
     * With this false, a drag begins only when code calls ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * Swiping is off, so onSwiped is never called.
     */
    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Drag flags allow up and down; swipe flags are 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Called for each row the dragged one passes; dragging row 2 down over row 3 gives
     * onRowMoved(2, 3).
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        mAdapter.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
        // True tells ItemTouchHelper the item now sits at the target position, so onRowMoved must
        // already have moved it in the adapter.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A non-idle state means a drag has started; at the end the state is idle and the holder
        // null, so nothing is selected then.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder is ChannelListFragment.ChannelsAdapter.ChannelViewHolder) {
            mAdapter.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The superclass restores the row's default drawing first, then the adapter may restyle
        // it.
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ChannelListFragment.ChannelsAdapter.ChannelViewHolder) {
            mAdapter.onRowClear(viewHolder)
        }
    }

    /**
     * Implemented by the channel list adapter.
     */
    interface ChannelItemTouchContract {
        /**
         * Positions are the holders' adapter positions at the moment of the move.
         */
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onRowSelected(vh: ChannelListFragment.ChannelsAdapter.ChannelViewHolder)
        fun onRowClear(vh: ChannelListFragment.ChannelsAdapter.ChannelViewHolder)
    }
}
