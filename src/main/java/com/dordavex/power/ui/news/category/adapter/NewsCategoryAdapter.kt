/*
 * Renders each news module as a nested list. The outer adapter leaves module rows to its base
 * class. For each module it gives the inner recycler view an item adapter whose row layout and
 * scroll direction depend on the display type. Item view holders then resize the cover and restyle
 * the title for horizontal rows, and load the cover image at the resulting size.
 */
package com.dordavex.power.ui.news.category.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.utils.toPx

class NewsCategoryAdapter<T : ModuleItems>(
    val mContext: Context, val modules: List<Modules<T>>
) : BaseCategoryAdapter<T>(mContext, modules) {
    override fun setModuleItems(
        recyclerView: RecyclerView, listOfModule: List<T>,
        moduleItem: Modules<T>, displayType: Int, itemType: String
    ) {
        // The base setup runs first, so the adapter and layout manager assigned below are the ones
        // left on this recycler view.
        super.setModuleItems(
            recyclerView, listOfModule, moduleItem, displayType, itemType
        )
        // Horizontal is the default; only the verticalModule display type swaps both the row
        // layout and the orientation, and any other value stays horizontal.
        var mAdapter: NewsModuleItemAdapter?
        mAdapter = NewsModuleItemAdapter(
            R.layout.item_row_horizontal,
            mContext, listOfModule, moduleItem, displayType
        )
        recyclerView.layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        if (displayType == verticalModule) {
            mAdapter = NewsModuleItemAdapter(
                R.layout.item_row_vertical, mContext, listOfModule,
                moduleItem, displayType
            )
            recyclerView.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        }
        recyclerView.adapter = mAdapter
    }

    inner class NewsModuleItemAdapter(
        private val itemLayoutId: Int, context: Context,
        private val itemLists: List<ModuleItems>,
        private val moduleItem: Modules<T>, private val displayType: Int
    ) :
        ModuleItemAdapter(itemLayoutId, context, itemLists, moduleItem, displayType) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(itemLayoutId, parent, false)
            return NewsItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder above only returns NewsItemViewHolder.
            val mItemViewHolder = holder as NewsCategoryAdapter<T>.NewsModuleItemAdapter.NewsItemViewHolder
            mItemViewHolder.bindItem(position)
        }

        inner class NewsItemViewHolder(val mView: View) :
            ModuleItemViewHolder(mView) {

            override fun bindItem(pos: Int) {
                super.bindItem(pos)
                val data = itemLists[pos]
                // Horizontal rows use a smaller cover and a compact two-line title
                if (displayType == horizontalModule) {
                    // Shrinks the cover to 150 by 94 through toPx; setImage below reads these
                    // layout params back, so the image is requested at this size.
                    ivCover.layoutParams.width = 150.toPx(mActivityContext)
                    ivCover.layoutParams.height = 94.toPx(mActivityContext)
                    tvName.textSize = 11f
                    tvName.maxLines = 2
                    val font: Typeface? =
                        ResourcesCompat.getFont(
                            mContext,
                            R.font.gilroy_medium
                        )
                    tvName.typeface = font
                }
                // Loads the image at the cover's current layout-param size, which for
                // non-horizontal display types is whatever the inflated layout set.
                setImage(
                    data.image,
                    ivCover.layoutParams.width,
                    ivCover.layoutParams.height,
                    ivCover
                )
            }
        }
    }
}
