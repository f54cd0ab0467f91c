/*
 * Shows a list of ModuleItems as vertical rows, each with a name, a cover image and a separator
 * that is hidden on the last row. Tapping a row builds router params from the item's service URL
 * and name, then starts a RouterController fragment on the MainActivity navigator, so the context
 * must be a MainActivity. loadMoreItems and removeItem change the list in place, and it is the
 * same list object the caller passed in.
 */
package com.dordavex.power.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.databinding.ItemRowVerticalBinding
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.toColor

open class BaseListAdapter(mContext: Context, list: List<ModuleItems>) : BaseAdapter(mContext) {

    private val mContext: Context = mContext
    /**
     * The cast makes no copy, and it throws ClassCastException at construction if the list is any
     * List type other than ArrayList.
     */
    private val mList: ArrayList<ModuleItems> = list as ArrayList<ModuleItems>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRowVerticalBinding.inflate(inflater, parent, false)
        return ModuleItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = mList[position]
        // The item ID is stored as the row's tag so code outside the adapter can tell which item a
        // view shows.
        holder.itemView.tag = items.ID
        holder.itemView.setOnClickListener {
            // toString() on a null URL or name passes the text "null" to the router.
            val bundle = mActivityContext.setDefaultRouterParams(items.serviceURL.toString(), items.name.toString())
            (mContext as MainActivity).multipleStackNavigator.start(createFragment(bundle, RouterController()))
        }
        (holder as ModuleItemViewHolder).bindItem(position)
    }

    override fun getItemCount(): Int =  mList.size

    fun loadMoreItems(moreItems: List<ModuleItems>){
        mList.addAll(moreItems)
        // Rebinding every row also shows the separator again on the row that was last before the
        // append.
        notifyDataSetChanged()
    }

    fun <T : ModuleItems> getItemById(id: Int): T {
        val collection = ArrayList<ModuleItems>()
        for (t in mList) {
            if (t.ID == id) {
                collection.add(t)
            }
        }
        // If no item has the ID, this throws IndexOutOfBoundsException, and with duplicate IDs it
        // returns the first match. The cast to T is unchecked, so a wrong type only fails where
        // the caller uses the result.
        return collection[0] as T
    }

    fun removeItem(position: Int) {
        // The position must be in 0 until itemCount.
        mList.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class ModuleItemViewHolder(view: ItemRowVerticalBinding) : BaseViewHolder(view.root) {

        private val tvName: TextView = view.rowVerticalItemTvName
        private val tvNameSpot: TextView = view.rowVerticalItemTvNameSpot.findViewById(R.id.row_vertical_item_tv_name_spot)
        private val tvNameDate: TextView = view.rowVerticalItemTvNameDate

        private val ivCover: ImageView = view.rowVerticalItemIvCover
        private val seperator : RelativeLayout = view.rowVerticalModuleItemSeperator

        override fun bindItem(pos: Int) {
            val items = mList[pos]
            tvName.text = items.name

            tvNameSpot.hide()
            tvNameDate.hide()

            // Only the last row has no separator; recycled holders must show it again
            if (mList.isNotEmpty() && pos == mList.size-1){
                seperator.hide()
            } else {
                seperator.visibility = View.VISIBLE
            }

            ivCover.setBackgroundColor(R.color.color_channel_image_bg.toColor(mActivityContext))
            setImage(items.image, 180, 180, ivCover)
        }

    }
}
