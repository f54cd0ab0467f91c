/*
 * Callback that lets a list item ask for a drag to start on its ViewHolder.
 */
package com.dordavex.power.utils

import androidx.recyclerview.widget.RecyclerView

interface ChannelsHandleDragListener {
    fun requestDrag(vh: RecyclerView.ViewHolder)
}
