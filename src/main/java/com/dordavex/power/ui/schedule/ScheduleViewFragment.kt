/*
 * Shows a schedule response as a list grouped under sticky section headers. When fetchedViewData
 * receives the response, it builds an adapter over the outer list and attaches it to the recycler
 * view with a sticky header layout manager. Each outer entry becomes one section, with its day
 * name as the header and its inner list as the rows. Both view holders read the adapter's list by
 * section and item index, so what they bind matches the counts the adapter reports.
 */
package com.dordavex.power.ui.schedule

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapterWithSticky
import com.dordavex.power.data.network.response.modules.custom.schedule.view.ScheduleListItem
import com.dordavex.power.data.network.response.modules.custom.schedule.view.ScheduleListItemSub
import com.dordavex.power.data.network.response.modules.custom.schedule.view.ScheduleViewResponse
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import org.zakariya.stickyheaders.SectioningAdapter
import org.zakariya.stickyheaders.StickyHeaderLayoutManager

class ScheduleViewFragment : GenericViewFragmentBase<ScheduleViewResponse>() {

    /**
     * If data or its list is null, nothing is attached and the recycler view is left as it was.
     */
    override fun fetchedViewData(response: ScheduleViewResponse) {
        response.data?.let {
            it.list?.let { yayinAkisiListItems ->
                val scheduleViewAdapter = ScheduleViewAdapter(mActivity as Context, yayinAkisiListItems)
                recyclerView.run {
                    setHasFixedSize(true)
                    // The sticky header layout manager works with the SectioningAdapter subclass
                    // below, so section headers stay pinned at the top while their rows scroll.
                    layoutManager = StickyHeaderLayoutManager()
                    itemAnimator = DefaultItemAnimator()
                    adapter = scheduleViewAdapter
                }
            }
        }
    }

    /**
     * Sections map one to one onto the entries of list, and items onto each entry's inner list.
     */
    private inner class ScheduleViewAdapter(mContext: Context, private val list: List<ScheduleListItem>):
            BaseAdapterWithSticky(mContext) {
        override fun onCreateItemViewHolder(parent: ViewGroup?, itemUserType: Int): SectioningAdapter.ItemViewHolder {
            val view:View = inflater.inflate(R.layout.item_row_schedule_view, parent, false)
            return ItemViewHolder(view)
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?, headerUserType: Int): SectioningAdapter.HeaderViewHolder {
            val view:View = inflater.inflate(R.layout.item_row_schedule_header_view, parent, false)
            return HeaderViewHolder(view)
        }

        override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder?, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
            (viewHolder as ItemViewHolder).bindItem(itemIndex, sectionIndex)
        }

        override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder?, sectionIndex: Int, headerUserType: Int) {
            (viewHolder as HeaderViewHolder).bindItem(sectionIndex)
        }

        override fun getNumberOfSections(): Int {
            return list.size
        }

        override fun getNumberOfItemsInSection(sectionIndex: Int): Int {
            // A null inner list counts as zero rows, so that section shows only its header. For
            // example, entries with 3 programs and with a null list give sections of 3 and 0
            // items.
            return list[sectionIndex].list?.size?:0
        }

        /**
         * Every section gets a header, even one with no rows.
         */
        override fun doesSectionHaveHeader(sectionIndex: Int): Boolean {
            return true
        }

        private inner class ItemViewHolder(itemView: View):
                SectioningAdapter.ItemViewHolder(itemView){
            private val separator:RelativeLayout = itemView.findViewById(R.id.item_row_schedule_seperator)
            private val startHourText:TextView = itemView.findViewById(R.id.item_row_schedule_start_hour)
            private val prgText:TextView = itemView.findViewById(R.id.item_row_schedule_prg_name)
            private val programmerText:TextView = itemView.findViewById(R.id.item_row_schedule_programmers)
            private val imgCover:ImageView = itemView.findViewById(R.id.item_row_schedule_item_iv_cover)
            fun bindItem(itemIndex:Int, sectionIndex: Int){
                // If the inner list is null, this returns before any view is set, leaving the
                // recycled row's earlier content in place.
                val scheduleSubItem: ScheduleListItemSub = list[sectionIndex].list?.get(itemIndex)?:return
                startHourText.text = scheduleSubItem.startHour
                prgText.text = scheduleSubItem.prgName
                // The programmers line is shown again in the non-empty branch because a recycled
                // holder may have been hidden for an earlier item with no programmers.
                if (!scheduleSubItem.programmers.isNullOrEmpty()) {
                    programmerText.show()
                    programmerText.text = scheduleSubItem.programmers
                } else {
                    programmerText.hide()
                }
                setImage(scheduleSubItem.image, 100,100, imgCover)
            }
        }

        private inner class HeaderViewHolder(itemView: View):
        SectioningAdapter.HeaderViewHolder(itemView){
            private val headerText:TextView = itemView.findViewById(R.id.item_row_schedule_header_txt)
            fun bindItem(sectionIndex: Int){
                // The header shows the day name of the section's outer entry.
                val scheduleListItem = list[sectionIndex]
                headerText.text = scheduleListItem.dayName
            }

        }

    }
}
