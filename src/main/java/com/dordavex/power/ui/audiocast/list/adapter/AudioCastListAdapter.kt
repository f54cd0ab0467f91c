/*
 * Shows a list of audiocast items in a RecyclerView and narrows it with a text filter on item
 * names. mList holds every item and mFilteredList holds the rows on screen. The filter builds a
 * new list, swaps it into mFilteredList, redraws the list and reports through mCallback whether
 * anything matched. Tapping a row opens a RouterController fragment for that item, and the row's
 * more button opens a share bottom sheet that can lead on to an info dialog. mCallback should be
 * assigned before filtering runs, otherwise the match report is skipped.
 */
package com.dordavex.power.ui.audiocast.list.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.makeShareBundle
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showAudiocastInfo
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toPx
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class AudioCastListAdapter(
    val mContext: Context,
    val mList: ArrayList<ModuleItemsForAudiocast>,
) : BaseListAdapter(mContext, mList), Filterable {

    /**
     * Starts as the same list object as mList, not a copy, so until the first filter the adapter
     * shows mList exactly as it is.
     */
    private var mFilteredList: ArrayList<ModuleItemsForAudiocast> = mList

    /**
     * Kept across rows so that taps on any more button while a sheet is already showing do not
     * stack a second sheet.
     */
    private var bottomDialog: MaterialDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AudioCastListViewHolder(inflater.inflate(R.layout.item_row_audiocast_list, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // bind events
        holder.itemView.setOnClickListener {
            // Reads from mFilteredList, so a tap on a filtered row opens that row's item and not
            // the item at the same index in the full list.
            val params = mFilteredList[position]
            val bundle = mActivityContext.setDefaultRouterParams(
                params.serviceURL.toString(),
                params.name.toString()
            )
            (mContext as MainActivity).multipleStackNavigator.start(
                createFragment(bundle, RouterController())
            )
        }

        // we're telling it to bind the data with a view holder
        (holder as AudioCastListViewHolder).bindItem(position)
    }

    override fun getItemCount(): Int {
        return mFilteredList.size
    }


    // arama fonksiyonu burada olacak
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {

                // A blank or whitespace-only query returns mList itself, which restores the full
                // list.
                var list = ArrayList<ModuleItemsForAudiocast>()

                val searchQuery = charSequence.toString().trim()
                if (searchQuery.isEmpty()) {
                    list = mList
                } else {
                    for (item in mList) {

                        // search by
                        val searchThis = item.name.toString().lowercase(Locale.getDefault())
                            .contains(searchQuery.lowercase(Locale.getDefault()))

                        if (searchThis) {
                            list.add(item)
                        }
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = list
                filterResults.count = list.size

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                filterResults?.let {
                    // The type check guards the unchecked cast below; performFiltering always
                    // stores an ArrayList of items here.
                    if (it.values is ArrayList<*>) {
                        mFilteredList = it.values as ArrayList<ModuleItemsForAudiocast>
                        notifyDataSetChanged()

                        // The check on isInitialized avoids the exception that reading an unset
                        // lateinit property would throw.
                        if (mFilteredList.size > 0){
                            if (this@AudioCastListAdapter::mCallback.isInitialized){
                                mCallback.foundData(true)
                            }
                        }else{
                            if (this@AudioCastListAdapter::mCallback.isInitialized){
                                mCallback.foundData(false)
                            }
                        }
                    }
                }
            }
        }
    }

    // view holder
    inner class AudioCastListViewHolder(view: View) : BaseViewHolder(view) {
        val ivCover: ImageView = view.findViewById(R.id.item_row_audiocast_list_item_iv_cover)
        val seperator: RelativeLayout = view.findViewById(R.id.item_row_audiocast_list_seperator)
        val tvName: TextView = view.findViewById(R.id.item_row_audiocast_list_name)
        val tvSubName: TextView = view.findViewById(R.id.item_row_audiocast_list_subname)
        val btnMore: ImageButton = view.findViewById(R.id.item_row_audiocast_list_btn_more)
        // The name's layout params from the layout, restored on rows that show a subtitle again.
        private val nameLayoutParams = tvName.layoutParams

        override fun bindItem(pos: Int) {
            val params = mFilteredList[pos]

            tvName.text = params.name

            // Hides the separator on the last row only, so with 3 rows the row at position 2 has
            // none.
            if(mFilteredList.isNotEmpty()){ if (pos == mFilteredList.size - 1) seperator.hide() else seperator.show() }

            ivCover.setBackgroundColor(R.color.color_channel_image_bg.toColor(mActivityContext))
            // Asks setImage for a 180 by 180 cover.
            setImage(params.image, 180, 180, ivCover)

            // DJ sets use monthlyListens as the subtitle and other items use programmers. If that
            // value is null, the subtitle is hidden and the name gets different layout params. The
            // saved params must be put back on every other bind, because a recycled holder may
            // still carry the changed ones.
            if (params.isDJset){
                if (params.monthlyListens != null) {
                    tvSubName.text = params.monthlyListens.toString()
                    tvSubName.show()
                    tvName.layoutParams = nameLayoutParams
                }else {
                    tvSubName.hide()
                    changeNameLayoutParams(tvName)
                }
            }else{
                if (params.programmers != null) {
                    tvSubName.text = params.programmers.toString()
                    tvSubName.show()
                    tvName.layoutParams = nameLayoutParams
                }else {
                    tvSubName.hide()
                    changeNameLayoutParams(tvName)
                }
            }

            btnMore.setOnClickListener {

                // Returns early while a sheet from an earlier tap is still showing.
                if (bottomDialog != null) {
                    bottomDialog?.let {
                        if (it.isShowing) return@setOnClickListener
                    }
                }

                //Bottom SheetBuilder
                val shareText = String.format(mActivityContext.resources.getString(R.string.txt_listen_podcast_djsets_on_powerapp_for_list), params.name, (if (params.isDJset) mActivityContext.resources.getString(R.string.txt_listen_djsets_on_powerapp_for_list_extra) else mActivityContext.resources.getString(R.string.txt_listen_podcasts_on_powerapp_for_list_extra)))
                val shareTitle = mActivityContext.resources.getString(R.string.txt_listen_on_powerapp)
                // The share text fills the list format string with the item name and with an extra
                // phrase that depends on isDJset.
                val bundle = makeShareBundle(params.baseURL.toString(), shareText, params.image, params.name, shareTitle)
                // The callback is handed many views, but only the third one, the info button, and
                // the dialog are used. The info button is shown only when the item has a
                // description.
                bottomDialog = getBottomSheet(mActivityContext, bundle, shouldLoadAgain = true, f = { _, _, btnInfo, _, _, _, _, _, dialog ->
                    val description = params.description
                    if (description != null) {
                        btnInfo.show()
                        btnInfo.setOnClickListener {
                            dialog.dismiss()

                            // The info dialog is opened from the sheet's dismiss callback. It gets
                            // the row's current name and subtitle texts, so the subtitle can be
                            // the listen count or the programmers, or whatever the hidden view
                            // last held.
                            dialog.onDismiss {
                                showAudiocastInfo(mActivityContext, description, tvName.text.toString(), tvSubName.text.toString(), null) { width, height, image ->
                                    image.layoutParams.width = 60.toPx(mActivityContext)
                                    image.layoutParams.height = image.layoutParams.width
                                    setImage(params.image, width, height, image)
                                }
                            }
                        }
                    }
                })
            }
        }

        /**
         * Replaces the params with LinearLayout wrap-content params that have a top margin of 5
         * passed through toPx, so the name's parent is expected to be a LinearLayout.
         */
        fun changeNameLayoutParams(view: TextView) {
            //change textview tvName
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 5.toPx(mActivityContext), 0, 0)
            view.layoutParams = params
        }
    }

    // Callback
    interface AudioCastListCallback {
        /**
         * Receives true when the filtered list has at least one item and false when it is empty.
         */
        fun foundData(isFound: Boolean)
    }


    //***** LATE INITS *****//
    lateinit var mCallback: AudioCastListCallback
}
