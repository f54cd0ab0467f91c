/*
 * Binds a vertical list of news items to rows that show the name in up to three lines, the date
 * and a cover image, with a separator under every row except the last. onCreateViewHolder inflates
 * ItemRowVerticalBinding into the inner NewsListViewHolder. onBindViewHolder attaches the tap
 * handler and then hands the position to bindItem. A tap routes to the item's serviceURL through
 * the main activity's stack navigator.
 */
package com.dordavex.power.ui.news.list.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.news.list.ModuleItemsForNewsList
import com.dordavex.power.databinding.ItemRowVerticalBinding
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toPx

/**
 * Rows read items from list by adapter position, and categoryName is sent with the routing
 * parameters when a row is tapped.
 */
class NewsListAdapter(
    val mContext: Context,
    val list: List<ModuleItemsForNewsList>,
    private val categoryName: String
) : BaseListAdapter(mContext, list) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRowVerticalBinding.inflate(inflater, parent, false)
        return NewsListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The listener reads the item when the row is tapped and requires mContext to be a
        // MainActivity. Its multipleStackNavigator starts a RouterController fragment built from
        // the item's serviceURL and the category name.
        holder.itemView.setOnClickListener {
            val item = list[position]

            val bundle = mActivityContext.setDefaultRouterParams(item.serviceURL.toString(), categoryName)
            (mContext as MainActivity).multipleStackNavigator.start(createFragment(bundle, RouterController()))
        }
        (holder as NewsListAdapter.NewsListViewHolder).bindItem(position)
    }

    private inner class NewsListViewHolder(view: ItemRowVerticalBinding) : BaseViewHolder(view.root) {
        private val tvName: TextView = view.rowVerticalItemTvName
        private val tvNameSpot: TextView = view.rowVerticalItemTvNameSpot.findViewById(R.id.row_vertical_item_tv_name_spot)
        private val tvNameDate: TextView = view.rowVerticalItemTvNameDate
        private val ivCover = view.rowVerticalItemIvCover
        private val seperator = view.rowVerticalModuleItemSeperator

        override fun bindItem(pos: Int) {
            val item = list[pos]

            // Only the last row drops its separator. For example, with five items, position 4
            // hides it and positions 0 to 3 show it.
            if (list.isNotEmpty() && pos == list.size - 1)
                seperator.hide()
            else seperator.show()

            // The spot text is always hidden and the date is always shown, so every row has the
            // same layout.
            tvNameSpot.hide()
            tvName.text = item.name
            tvName.maxLines = 3
            tvName.setLineSpacing(0f, 1.2f)

            tvNameDate.text = item.niceDate
            tvNameDate.show()

            // The cover is sized to 115 by 65 dp first, and those pixel sizes are what setImage
            // receives.
            ivCover.layoutParams.width = 115.toPx(mActivityContext)
            ivCover.layoutParams.height = 65.toPx(mActivityContext)
            setImage(item.image, ivCover.layoutParams.width, ivCover.layoutParams.height, ivCover)
        }
    }
}
