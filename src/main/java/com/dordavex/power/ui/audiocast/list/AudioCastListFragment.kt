/*
 * Shows a searchable list of audiocast module items on top of a generic list base, with an
 * optional sort sheet. Items arrive two ways: through fetchedModuleItemList for the first load,
 * and through the view model's status LiveData after a sort request. Both paths write into mList,
 * the list the adapter was built with. Screen extras set the page URL and filter flag, then
 * invalidateOptionsMenu rebuilds the menu, which hides search while mList is empty and restores
 * any saved query. A tap in the sort sheet saves the choice as JSON in shared preferences and asks
 * the view model to reload, and the result comes back through the status observer.
 */
package com.dordavex.power.ui.audiocast.list

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.ui.audiocast.AudioCastViewModel
import com.dordavex.power.ui.audiocast.AudioCastViewModelFactory
import com.dordavex.power.ui.audiocast.list.adapter.AudioCastListAdapter
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.getBottomSheet
import com.dordavex.power.utils.getStringArray
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.hideKeyboard
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toPx

import org.kodein.di.generic.instance

class AudioCastListFragment : GenericListFragmentBase<ListResponse<ModuleItemsForAudiocast>>(),
    AudioCastListAdapter.AudioCastListCallback {

    /**
     * ViewModelProvider(this, ...) scopes the view model to this fragment, so the page URL and
     * filter flag stored on it live as long as the fragment's view model store.
     */
    private val vm: AudioCastViewModel by lazy {
        // Factory is resolved from Kodein only when the view model is first needed
        val factory: AudioCastViewModelFactory by instance()
        ViewModelProvider(this, factory).get(AudioCastViewModel::class.java)
    }
    /**
     * The same list object goes to the adapter's constructor and is later cleared and refilled in
     * place rather than replaced.
     */
    val mList: ArrayList<ModuleItemsForAudiocast> = ArrayList()
    val mAdapter by lazy { AudioCastListAdapter(mActivity, mList) }
    /**
     * Last search text; onCreateOptionsMenu uses it to reopen the search field after the menu is
     * rebuilt.
     */
    private var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, and neither the search nor the
        // filter item appears.
        setHasOptionsMenu(true)
        // Status values are maps with "status" and "message" keys; only LOADING and SUCCESS have a
        // branch here, so any other status changes nothing on screen.
        vm.status.observe(this, Observer {
            it?.let {
                when (it["status"]) {
                    Status.LOADING -> {
                        addLoaderToRecyclerView(false, android.R.attr.progressBarStyle, 0, true)
                    }
                    Status.SUCCESS -> {
                        // Clearing first makes a sorted result replace the current rows rather
                        // than append to them.
                        mList.clear()
                        // A message that is not a list counts as no results: mList stays empty and
                        // the not-found header is shown.
                        if (it["message"] is ArrayList<*>) {
                            mList.addAll(it["message"] as ArrayList<ModuleItemsForAudiocast>)
                            removeHeaderWithTitle()
                        } else {
                            val notFoundText = mActivity.resources.getString(R.string.txt_not_found)
                            addHeaderWithTitle(notFoundText)

                        }

                        // Rebuilds the menu so search visibility follows the new size of mList,
                        // for example hidden after an empty result.
                        mActivity.invalidateOptionsMenu()
                        // The callback is set before the adapter is attached, so row events reach
                        // this fragment from the first bind.
                        mAdapter.mCallback = this
                        setFetchedDataToRecyclerView(mAdapter)
                        removeLoaderFromRecyclerView()
                    }
                }
            }

        })
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so showFilters is overwritten whenever
     * extras is non-null.
     */
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.getString("serviceUrl")?.let {
            vm.pageUniqUrl = it
        }
        extras?.getBoolean("showFilters")?.let {
            vm.showFilters = it
        }

        // The filter item's visibility depends on showFilters, so the menu must be built again
        // after the flag changes.
        mActivity.invalidateOptionsMenu()
    }

    /**
     * A null data or list gives the not-found header and leaves mList as it is.
     */
    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForAudiocast>) {
        val mod = response.data
        val list = mod?.list
        if (list == null) {
            val notFoundText = mActivity.resources.getString(R.string.txt_not_found)
            addHeaderWithTitle(notFoundText)

        } else {
            // Items are added only while mList is empty, so a later call does not overwrite rows
            // already loaded, for example by a sort; the adapter is still rebound each time.
            if (mList.size == 0) {
                mList.addAll(list)
                mAdapter.mCallback = this
            }

            setFetchedDataToRecyclerView(mAdapter)

        }
    }


    /**
     * The filter action opens the sheet but still returns the superclass result rather than
     * consuming the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_filter) {

            openFilterSheet()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the sort sheet inside the shared bottom-sheet helper: the share view and cancel icon
     * are hidden, the favourites icon and text are removed from multipleText, and that container
     * is made vertical and filled with one TextView per entry of the filter string array.
     */
    private fun openFilterSheet() {
        getBottomSheet(
            mActivity,
            null,
            showTitle = true,
            titleText = mActivity.resources.getString(R.string.menu_txt_sort_channel),
            f = { _, _, _, _, _, multipleText, shareTV, cancelLL, dialog ->

                shareTV.hide()
                (cancelLL.findViewWithTag<ImageView>("imgCancel")).hide()
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                params.setMargins(0, 0, 0, 0)

                cancelLL.findViewWithTag<TextView>("txtCancel").layoutParams = params
                cancelLL.findViewWithTag<TextView>("txtCancel").setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                (cancelLL as LinearLayout).gravity = Gravity.CENTER_HORIZONTAL
                cancelLL.setPadding(16.toPx(mActivity), 0, 0, 0.toPx(mActivity))


                val paramsLL = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                paramsLL.setMargins(0, 0, 0, 0)
                multipleText.layoutParams = paramsLL
                val ll =
                    multipleText.findViewById<ImageView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv).parent as ViewManager
                ll.removeView(multipleText.findViewById(R.id.more_button_playlist_bottom_sheet_add_to_favourites_iv))
                val llg = multipleText.findViewById<TextView>(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt).parent as ViewManager
                llg.removeView(multipleText.findViewById(R.id.more_button_playlist_bottom_sheet_add_to_favourites_txt))


                val paramsTv = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                paramsTv.setMargins(0, 0, 0, 12.toPx(mActivity))
                (multipleText as LinearLayout).orientation = LinearLayout.VERTICAL
                mActivity.getStringArray(R.array.txt_arr_filter_podcast).forEachIndexed { index, s ->
                    val tv = TextView(mActivity)
                    tv.text = s
                    tv.setTextColor(R.color.white.toColor(mActivity))
                    // Tag and id both hold the row's position in the string array, which is also
                    // the value the click handler switches on.
                    tv.tag = index
                    tv.id = index
                    tv.gravity = Gravity.CENTER_HORIZONTAL
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    tv.typeface = ResourcesCompat.getFont(mActivity, R.font.gilroy_medium)
                    tv.setBackgroundResource(R.drawable.border_bottom_more_button_title)
                    // Every row shares this one LayoutParams instance, so a change to paramsTv
                    // affects all rows.
                    tv.layoutParams = paramsTv
                    tv.setPadding(16.toPx(mActivity), 0, 0, 12.toPx(mActivity))
                    tv.setOnClickListener {
                        // Selected option index decides sort field and direction
                        val postData = HashMap<String, String>()
                        // Position picks the sort: 0 gives name asc, 1 name desc, 2 popular desc.
                        // Any other index gives recent desc, so with four entries a tap on the
                        // fourth (index 3) posts sort=recent, direction=desc.
                        when (index) {
                            0 -> {
                                postData["sort"] = "name"
                                postData["direction"] = "asc"
                            }

                            1 -> {
                                postData["sort"] = "name"
                                postData["direction"] = "desc"
                            }

                            2 -> {
                                postData["sort"] = "popular"
                                postData["direction"] = "desc"
                            }

                            else -> {

                                postData["sort"] = "recent"
                                postData["direction"] = "desc"
                            }

                        }

                        // Saving and the request share one try block, so if serializing or saving
                        // throws, filterPodcastList is skipped and only a debug line is logged.
                        try {
                            mActivity.localDataManager.setSharedPreferenceAsString(
                                "podcastFilter",
                                mActivity.GSON.toJson(
                                    PodcastFilterType(postData, vm.pageUniqUrl)
                                )
                            )
                            // The reload's LOADING and SUCCESS states reach the status observer
                            // registered in onCreate.
                            vm.filterPodcastList(vm.pageUniqUrl, postData)
                        } catch (e: Exception) {
                            debug("podcastFilterError : $e")
                        }

                        // The sheet closes whether or not the request was sent.
                        dialog.dismiss()
                    }

                    ((multipleText) as LinearLayout).addView(tv, index)

                }


                multipleText.show()
            })

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        // The item is only switched on here, never off, so when showFilters is false its
        // visibility comes from the menu resource.
        if (vm.showFilters) {
            menu.findItem(R.id.action_filter).isVisible = true
        }
        // With no items there is nothing to search, and returning early skips all SearchView
        // setup.
        if (mList.size == 0) {
            menu.findItem(R.id.action_search).isVisible = false
            return
        }

        val searchManager = mActivity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.inputType = InputType.TYPE_CLASS_TEXT
        // Int.MAX_VALUE removes the width limit so the expanded field can span the toolbar.
        searchView.maxWidth = Int.MAX_VALUE

        val paramsLL = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            50.toPx(mActivity)
        )


        (searchView.findViewById<LinearLayout>(R.id.search_edit_frame))?.layoutParams =
            paramsLL

        searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity.componentName))

        // Undoes the toolbar changes made on expansion; used by the close listener.
        fun resetSearch() {
            mActivity.showBackButton(true)
            mActivity.showTitle(true)

        }


        // A non-empty saved query means search was active before the menu was rebuilt, so the
        // field is expanded again, the toolbar is put back into search mode, and the not-found
        // header is shown if the adapter has no rows.
        if (searchQuery.isNotEmpty()) {
            searchView.onActionViewExpanded()
            searchView.setQuery(searchQuery, true)
            mActivity.showBackButton(false)
            mActivity.showTitle(false)
            if (mAdapter.itemCount == 0) {
                foundData(false)
            }
        }


        val editText = searchView.findViewById(R.id.search_src_text) as EditText
        editText.setPadding(16.toPx(mActivity), (-5).toPx(mActivity), 0, 0)
        editText.setTextColor(Color.BLACK)
        val searchViewCloseBtn = searchView.findViewById(R.id.search_close_btn) as ImageView
        searchViewCloseBtn.setPadding(0, 0, 8.toPx(mActivity), 0)
        val searchButton = searchView.findViewById(R.id.search_button) as ImageView
        searchButton.setPadding(0, 0, 16.toPx(mActivity), 0)

        searchView.setOnSearchClickListener {
            mActivity.showBackButton(false)
            mActivity.showTitle(false)
            searchViewCloseBtn.show()
        }
        // Returning false lets SearchView carry out its own collapse after the toolbar is reset.
        searchView.setOnCloseListener {
            resetSearch()
            false
        }


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Submit and text change behave the same: each runs the adapter's filter and stores
            // the text in searchQuery, and returning false leaves the default SearchView handling
            // in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query.toString().trim().isEmpty()) {
                    searchViewCloseBtn.show()
                }

                mAdapter.filter.filter(query)
                searchQuery = query.toString()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.toString().trim().isEmpty()) {
                    searchViewCloseBtn.show()
                }
                mAdapter.filter.filter(newText)
                searchQuery = newText.toString()
                return false
            }
        })
    }

    /**
     * The keyboard is hidden before the fragment pauses.
     */
    override fun onPause() {
        hideKeyboard()
        super.onPause()
    }


    /**
     * The existing header is always removed first, so at most one not-found header is shown.
     */
    override fun foundData(isFound: Boolean) {
        if (!isFound) {
            removeHeaderWithTitle()
            val notFound = resources.getString(R.string.txt_not_found)
            addHeaderWithTitle(notFound, 0, -1)
        } else {
            removeHeaderWithTitle()
        }
    }

    /**
     * Serialized with GSON and saved under the "podcastFilter" preference key; it pairs the sort
     * and direction values with the page URL they were chosen for.
     */
    data class PodcastFilterType(
        val postData: HashMap<String, String>,
        val uniqPageUrl: String
    )
}
