/*
 * Builds a search screen on top of the generic category fragment by inserting a title, a text
 * input, a progress bar and a not-found message into the base layout's root RelativeLayout. Until
 * the input holds at least three characters, the base category list stays in use. From three
 * characters on, the child at index 4 is hidden, a fresh results RecyclerView is inserted, and the
 * lowercased query goes to SearchViewModel, whose status map drives the progress bar, the
 * not-found text and the results adapter. The last query and results are kept in fields, so
 * onResume can restore the text without querying again and rebuild the list. SearchAdapter and its
 * nested adapter and holders reuse the category adapter classes but swap item layouts, turn off
 * module title clicks, and open items through deep links, asking for login first for items of
 * class "User".
 */
package com.dordavex.power.ui.search.main

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragmentBase
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.hideKeyboard
import com.dordavex.power.utils.makeDeepLink
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toPx

import java.util.Locale

import org.kodein.di.generic.instance

class SearchFragment : GenericCategoryFragmentBase<ModuleItemsForSearch>() {

    /**
     * Set only around the setText in onResume, so the text watcher that call triggers does not
     * send the restored query to the view model again.
     */
    private var doNotRunQueryFirstTime = false
    /**
     * Last search results: filled on SUCCESS, cleared on NOT_FOUND and when the input drops below
     * three characters, and read by onResume to rebuild the list. This same list object is handed
     * to SearchAdapter.
     */
    private var tempData: ArrayList<Modules<ModuleItemsForSearch>> = ArrayList()

    /**
     * Mirrors the input text on every change, so onResume can put it back after the view is
     * recreated.
     */
    private var query: String = ""
    /**
     * Built on first access with the factory obtained from Kodein and scoped to this fragment; the
     * observer registration in onCreate is the first access.
     */
    private val viewModel: SearchViewModel by lazy {
        val factory: SearchViewModelFactory by instance()
        ViewModelProvider(this, factory).get(SearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map carries a Status under "status" and, for SUCCESS, the result list under
        // "message"; null emissions do nothing.
        viewModel.searchStatus.observe(this) { stringObjectHashMap: HashMap<String, Any>? ->
            if (stringObjectHashMap == null) return@observe
            val status = stringObjectHashMap.get("status")
            if (status == Status.LOADING) {
                notFoundText.hide()
                progressBar.show()
            } else if (status == Status.NOT_FOUND) {
                // Clearing here keeps a later onResume from redrawing results of an earlier query.
                tempData.clear()
                progressBar.hide()
                notFoundText.show()
            } else if (status == Status.SUCCESS) {
                progressBar.hide()
                // If there is no temporary list at index 5, for example because the input was cut
                // below three characters before the answer came, the results are neither shown nor
                // stored.
                if (tempRecyclerView != null) {
                    tempRecyclerView!!.setHasFixedSize(true)
                    tempRecyclerView!!.setLayoutManager(LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false))
                    tempRecyclerView!!.setItemAnimator(DefaultItemAnimator())
                    // The cast is unchecked, so the view model must put a List of
                    // Modules<ModuleItemsForSearch> under "message".
                    val searchList: List<Modules<ModuleItemsForSearch>> =
                        stringObjectHashMap.get("message") as List<Modules<ModuleItemsForSearch>>
                    tempData.clear()
                    tempData.addAll(searchList)
                    tempRecyclerView!!.setAdapter(SearchAdapter(mActivity, tempData))
                }
            }
        }
    }

    /**
     * These getters look the view up again by child index on each access, so they work only after
     * init has inserted the views and while the children keep those positions.
     */
    private val notFoundText: TextView
        get() = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(3) as TextView

    val progressBar: ProgressBar
        get() = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(2) as ProgressBar

    private val inputText: EditText
        get() = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(1) as EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onResume() {
        // setText runs afterTextChanged at once. The flag blocks only the changeQuery call; the
        // other effects of that pass still happen, such as hiding child 4 and adding a temporary
        // list, or clearing tempData when the text is short.
        doNotRunQueryFirstTime = true
        inputText.setText(query)
        doNotRunQueryFirstTime = false
        // With cached results, a new temporary list replaces the one the watcher just added and is
        // filled from tempData. Example: returning with "rock" and results redraws them; "rock"
        // with no results shows the not-found text; "ro" shows neither.
        if (tempData.size > 0) {
            addTempRecylerView()
            if (tempRecyclerView != null) {
                tempRecyclerView!!.setHasFixedSize(true)
                tempRecyclerView!!.setLayoutManager(LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false))
                tempRecyclerView!!.setItemAnimator(DefaultItemAnimator())
                tempRecyclerView!!.setAdapter(SearchAdapter(mActivity, tempData))
            }
        } else if (query.length > 0 && query.length >= 3) {
            notFoundText.show()
        }
        super.onResume()
    }

    /**
     * The base class passes the default category modules here; they go into its recyclerView
     * through SearchAdapter, so the search row styling applies to them as well.
     */
    override fun fetchedModuleList(list: List<Modules<ModuleItemsForSearch>>) {
        val adapter = SearchAdapter(mActivity, list)
        setFetchedDataToRecyclerView(adapter)
    }

    // Views are looked up by child index: 0 title, 1 input, 2 progress bar, 3 not-found text, 5 temporary results list
    private fun init() {
        // Moves the base list down by 150.toPx, so the inserted title and input sit above it.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 150.toPx(mActivity), 0, 0)
        recyclerView.setLayoutParams(params)
        val relativeLayout = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view)
        // Inserting at 0 to 3 in this order shifts the base layout's own children to index 4 and
        // up. Whatever child lands at 4 is the one the text watcher hides and shows as the tab
        // layout.
        relativeLayout.addView(createTitleTextView(), 0)
        relativeLayout.addView(createSearchInput(), 1)
        relativeLayout.addView(createProgressBar(), 2)
        relativeLayout.addView(createNotFoundText(), 3)
    }

    /**
     * Returns the child at index 5 cast to RecyclerView, or null when the root has fewer than six
     * children.
     */
    private val tempRecyclerView: RecyclerView?
        get() {
            var recyclerView: RecyclerView? = null
            if (binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(5) != null) recyclerView =
                binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(5) as RecyclerView
            return recyclerView
        }

    private fun addTempRecylerView() {
        // Removing first keeps at most one temporary list. Each call therefore yields an empty
        // list with no adapter or layout manager until the SUCCESS branch or onResume sets them.
        removeTempRecylerView()
        // Uses the same 150.toPx top offset that init gives the base list.
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.setMargins(0, 150.toPx(mActivity), 0, 0)
        val tempRecyclerView = RecyclerView(mActivity)
        tempRecyclerView.setLayoutParams(params)
        binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).addView(tempRecyclerView, 5)
    }

    private fun removeTempRecylerView() {
        if (tempRecyclerView != null) binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view)
            .removeView(tempRecyclerView)
    }

    private fun createNotFoundText(): View {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            16.toPx(mActivity),
            150.toPx(mActivity),
            16.toPx(mActivity),
            0
        )
        val notFoundText = TextView(mActivity)
        notFoundText.gravity = Gravity.CENTER_HORIZONTAL
        // Starts hidden; it is shown on NOT_FOUND, or by onResume when a long enough query has no
        // cached results.
        notFoundText.visibility = View.GONE
        notFoundText.text = mActivity.resources.getString(R.string.txt_not_found)
        notFoundText.setTextColor(R.color.white.toColor(mActivity))
        notFoundText.layoutParams = params
        return notFoundText
    }

    private fun createProgressBar(): View {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            16.toPx(mActivity),
            150.toPx(mActivity),
            16.toPx(mActivity),
            16.toPx(mActivity)
        )
        // Hidden until a LOADING status arrives.
        val progressBar = ProgressBar(mActivity, null, android.R.attr.progressBarStyleSmall)
        progressBar.visibility = View.GONE
        progressBar.layoutParams = params
        return progressBar
    }

    private fun createSearchInput(): View {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(16.toPx(mActivity), 90.toPx(mActivity), 16.toPx(mActivity), 16.toPx(mActivity))
        val view = EditText(mActivity)
        view.inputType = InputType.TYPE_CLASS_TEXT
        view.hint = resources.getString(R.string.txt_search_input_hint)
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0)
        view.setHintTextColor(R.color.white_opacity_60.toColor(mActivity))
        view.setTextColor(R.color.white.toColor(mActivity))
        val typeface = ResourcesCompat.getFont(mActivity, R.font.gilroy_bold)
        view.typeface = typeface
        view.setBackgroundResource(R.drawable.search_fragment_input_style)
        view.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) hideKeyboard()
        }
        view.textSize = 16f
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                query = s.toString()
                // Three characters is the minimum query length. At three or more, child 4 is
                // hidden and a fresh temporary list replaces any old one before the query is sent;
                // below three, all search output is cleared and child 4 is shown again. Example:
                // "Ab" clears, "Abc" sends "abc".
                if (s.toString().length >= 3) {
                    val tabLayout =
                        binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(4)
                    tabLayout.hide()
                    addTempRecylerView()
                    // Lowercased with the default locale.
                    if (!doNotRunQueryFirstTime) viewModel.changeQuery(s.toString().lowercase(Locale.getDefault()))
                } else {
                    removeTempRecylerView()
                    tempData.clear()
                    if(progressBar.isShown()) progressBar.hide()
                    if(notFoundText.isShown()) notFoundText.hide()
                    val tabLayout =
                        binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).getChildAt(4)
                    tabLayout.show()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        view.layoutParams = params
        return view
    }

    private fun createTitleTextView(): View {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(
            16.toPx(mActivity),
            30.toPx(mActivity),
            16.toPx(mActivity),
            8.toPx(mActivity)
        )
        val tv = TextView(mActivity)
        tv.text = resources.getString(R.string.bottom_menu_txt_search)
        tv.textSize = 40f
        val typeface = ResourcesCompat.getFont(mActivity, R.font.gilroy_extrabold)
        tv.typeface = typeface
        tv.setTextColor(R.color.white.toColor(mActivity))
        tv.layoutParams = params
        return tv
    }

    private inner class SearchAdapter(val mContext: Context, list: List<Modules<ModuleItemsForSearch>>) :
        CategoryAdapter(mContext, list) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only module container rows get the search holder; every other view type keeps the
            // base adapter's holders and binding.
            if (viewType == itemSliderType) {
                val view = inflater.inflate(R.layout.item_row_module_container, parent, false)
                return SearchModuleViewHolder(view)
            }
            return super.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.getItemViewType() == itemSliderType) {
                val itemHolder: SearchModuleViewHolder =
                    holder as SearchModuleViewHolder
                itemHolder.bindItem(position)
            } else super.onBindViewHolder(holder, position)
        }

        override fun setModuleItems(
            recyclerView: RecyclerView,
            listOfModule: List<ModuleItemsForSearch>,
            moduleItem: Modules<ModuleItemsForSearch>,
            displayType: Int,
            itemType: String
        ) {
            // Whatever adapter and layout manager the base call set on recyclerView are replaced
            // below. Rows default to horizontal with item_row_horizontal and become vertical with
            // item_row_vertical when displayType equals verticalModule.
            super.setModuleItems(recyclerView, listOfModule, moduleItem, displayType, itemType)
            var adapter: RecyclerView.Adapter<*>? =
                SearchModuleItemAdapter(
                    R.layout.item_row_horizontal,
                    mContext,
                    listOfModule,
                    moduleItem,
                    displayType,
                    itemType
                )
            recyclerView.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
            if (displayType == verticalModule) {
                adapter = SearchModuleItemAdapter(
                    R.layout.item_row_vertical,
                    mContext,
                    listOfModule,
                    moduleItem,
                    displayType,
                    itemType
                )
                recyclerView.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
            }
            recyclerView.setAdapter(adapter)
        }

        private inner class SearchModuleViewHolder(view: View) : ModuleViewHolder(view) {
            override fun bindItem(pos: Int) {
                super.bindItem(pos)
                // Module titles are not clickable in search results
                moduleTitleClickableContainer.setOnClickListener {
                }
                // The empty listener set just above replaces any listener left by the base bind,
                // and the arrow that suggested a click is hidden too.
                moduleTitleClickableContainerArrow.hide()
            }
        }

        /**
         * Keeps the module, its display type and itemType, so each holder can pick click handling
         * and sizing in bindItem.
         */
        private inner class SearchModuleItemAdapter(
            private val itemLayoutId: Int,
            val context: Context,
            private val itemLists: List<ModuleItemsForSearch>,
            private val moduleItem: Modules<ModuleItemsForSearch>,
            private val displayType: Int,
            val itemType: String
        ) : ModuleItemAdapter(itemLayoutId, context, itemLists, moduleItem, displayType) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Every view type inflates the one layout chosen in setModuleItems, so the cast in
                // onBindViewHolder always matches.
                val view = inflater.inflate(itemLayoutId, parent, false)
                return SearchModuleItemViewHolder(view)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val itemHolder: SearchModuleItemViewHolder =
                    holder as SearchModuleItemViewHolder
                itemHolder.bindItem(position)
            }

            private inner class SearchModuleItemViewHolder(val mView: View) : ModuleItemViewHolder(mView) {
                override fun bindItem(pos: Int) {
                    super.bindItem(pos)
                    val data = itemLists[pos]

                    // Name text is restyled after the base bind, so these settings override the
                    // ones it set.
                    tvName.typeface = ResourcesCompat.getFont(mActivity, R.font.gilroy_medium)
                    tvName.maxLines = 2
                    tvName.textSize = 12f

                    // Items of class "User" need a session: without one, a login dialog is shown
                    // and nothing opens. Otherwise a deep link built from the item's baseURL and
                    // the module name opens through RouterController, on the "users" stack for
                    // User items and with no stack name for all others.
                    mView.setOnClickListener(View.OnClickListener { v: View? ->
                        if (moduleItem.appClass == "User" && !mActivity.sessionManager.isLoggedIn()) {
                            showLoginRequiredDialog(
                                mActivityContext,
                                mActivityContext.resources.getString(R.string.txt_login_required_message)
                            )
                            return@OnClickListener
                        }
                        val deepLinkBundle = makeDeepLink(data.baseURL.toString(), moduleItem.name.toString())
                        if (moduleItem.appClass == "User" && mActivity.sessionManager.isLoggedIn()) {
                            (context as MainActivity).multipleStackNavigator
                                .start(createFragment(deepLinkBundle, RouterController()), "users")
                        } else
                            (context as MainActivity).multipleStackNavigator
                                .start(createFragment(deepLinkBundle, RouterController()))
                    })
                    // Channel covers get a fixed background colour and User covers that have an
                    // image get white; covers of other classes keep what the base bind set.
                    if (moduleItem.appClass == "Channels") ivCover.setBackgroundColor(
                        R.color.color_channel_image_bg.toColor(mActivityContext)
                    )
                    if (moduleItem.appClass == "User" && data.image != null) ivCover.setBackgroundColor(
                        R.color.white.toColor(mActivityContext)
                    )
                    // Only horizontal video rows are resized: the cover becomes 150 by 94 in toPx
                    // units, the image loads at that size, the name moves under imageContainer and
                    // matches its edges, and any description shows in 12-point, 60% white text.
                    // Other horizontal rows get no extra handling.
                    if (displayType == horizontalModule) {
                        if (itemType == "videos") {
                            ivCover.layoutParams.width = 150.toPx(mActivityContext)
                            ivCover.layoutParams.height = 94.toPx(mActivityContext)
                            setImage(data.image, ivCover.layoutParams.width, ivCover.layoutParams.height, ivCover)
                            val tparam =
                                RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            tparam.setMargins(0, 5.toPx(mActivityContext), 0, 0)
                            tparam.addRule(RelativeLayout.BELOW, R.id.imageContainer)
                            tparam.addRule(RelativeLayout.ALIGN_START, R.id.imageContainer)
                            tparam.addRule(RelativeLayout.ALIGN_END, R.id.imageContainer)
                            tparam.addRule(RelativeLayout.ALIGN_LEFT, R.id.imageContainer)
                            tparam.addRule(RelativeLayout.ALIGN_RIGHT, R.id.imageContainer)
                            tvName.setLayoutParams(tparam)
                            val description = data.description
                            if (description != null) {
                                tvNameSpot.show()
                                tvNameSpot.text = description
                                tvNameSpot.textSize = 12f
                                tvNameSpot.setTextColor(R.color.white_opacity_60.toColor(mActivityContext))
                            }
                        }
                    } else if (displayType == verticalModule) {
                        // Vertical rows show the description with its default styling; rows of any
                        // other display type hide the separator when it exists.
                        val description = data.description
                        if (description != null) {
                            tvNameSpot.show()
                            tvNameSpot.text = description
                        }
                    } else seperator?.let { it.hide() }
                }
            }
        }
    }
}
