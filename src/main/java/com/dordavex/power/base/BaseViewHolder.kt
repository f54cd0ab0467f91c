/*
 * Base holder whose subclasses fill their views for an adapter position.
 */
package com.dordavex.power.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindItem(pos: Int)
}
