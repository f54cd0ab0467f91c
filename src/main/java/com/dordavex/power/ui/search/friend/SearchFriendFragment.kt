/*
 * Searches for friends: a query seeded from the fragment arguments or typed into the toolbar
 * SearchView goes to SearchFriendViewModel, and its searchResult LiveData emits a map whose
 * "status" and "message" entries drive the screen. The observer switches between a loader, a
 * not-found header, a blocking error dialog and a result list. The list is two levels deep:
 * SearchFriendAdapter shows one container per module, and each container's inner RecyclerView gets
 * a SearchModuleItemAdapter row per person. Tapping a person checks the login state for "User"
 * modules and then opens a router fragment on the navigator's "users" stack.
 */
package com.dordavex.power.ui.search.friend

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.mikhaellopez.circularimageview.CircularImageView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding
import com.dordavex.power.databinding.ItemRowModuleContainerBinding
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.hideKeyboard
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showLoginRequiredDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toPx
import org.kodein.di.generic.instance

class SearchFriendFragment : BaseFragment() {

    /**
     * Lazy, so the factory is resolved through Kodein only on first use. The first use is
     * onCreate's query seeding, before any view exists.
     */
    private val viewModel: SearchFriendViewModel by lazy {
        val factory: SearchFriendViewModelFactory by instance()
        ViewModelProvider(this, factory)
            .get(SearchFriendViewModel::class.java)
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The query is seeded before the menu is built, so that onCreateOptionsMenu can read it
        // back through getQuery and prefill the SearchView.
        bundle.getString("query")?.let { viewModel.setQuery(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.showToolbarAndDisableFullScreen()
        setTitle(mActivity.resources.getString(R.string.my_profile_btn_txt_find_friends))
        showHideBackButton()
        // On SUCCESS, "message" holds the module list. On the error statuses it holds text for the
        // dialog.
        viewModel.searchResult.observe(viewLifecycleOwner) {
            if (it["status"] == Status.LOADING) {
                // Dropping the old adapter keeps stale results from showing under the new loader.
                if (recyclerView.adapter != null) recyclerView.adapter = null
                removeHeaderWithTitle()
                // Any existing loader is removed before a new one is added, so each LOADING
                // emission replaces the loader rather than adding a second one.
                removeLoaderFromRecyclerView()
                addLoaderToRecyclerView(false, android.R.attr.progressBarStyle)
            } else if (it["status"] == Status.SUCCESS) {
                removeLoaderFromRecyclerView()
                // The cast is unchecked. A payload of the wrong type throws here, the exception is
                // only logged, and the list stays empty.
                try {
                    @Suppress("UNCHECKED_CAST")
                    prepareAdapter(it["message"] as List<Modules<ModuleItemsForSearch>>)
                } catch (e: Exception) {
                    debug("prepareAdapter:$e")
                }
            } else if (it["status"] == Status.NOT_FOUND) {
                removeLoaderFromRecyclerView()
                addHeaderWithTitle(mActivity.resources.getString(R.string.txt_not_found))
            } else if (it["status"] == Status.NO_NETWORK || it["status"] == Status.API_ERROR || it["status"] == Status.TIMEOUT) {
                removeLoaderFromRecyclerView()
                // Not cancelable, so the user must press OK to dismiss it. The message is the
                // string form of whatever "message" holds.
                MaterialDialog(mActivity).show {
                    title(text = resources.getString(R.string.app_name))
                    message(text = "${it["message"]}")
                    cancelable(false)
                    positiveButton(text = resources.getString(R.string.txt_okey))
                }
            }
        }

    }

    override fun onPause() {
        // Hides the keyboard that the expanded SearchView may have opened, before the fragment
        // leaves the foreground.
        hideKeyboard()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)

        val searchManager =
            mActivity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView1 = menu.findItem(R.id.action_search)
        val searchView: SearchView = searchView1.actionView as SearchView
        with(searchView) {
            inputType = InputType.TYPE_CLASS_TEXT
            // With no width cap, the expanded SearchView can span the whole toolbar.
            maxWidth = Int.MAX_VALUE
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50.toPx(mActivity)
            )
            // search_edit_frame is a view inside the appcompat SearchView layout. The safe call
            // skips the resize if it is absent. Its height is 50dp converted to pixels.
            val frameSearch = searchView.findViewById<LinearLayout>(R.id.search_edit_frame)
            frameSearch?.layoutParams = params
            setSearchableInfo(searchManager.getSearchableInfo(mActivity.componentName))
            // Passing true submits the query, which runs onQueryTextSubmit and so
            // prepareTopSearch. That call sends nothing new, because the text already equals
            // viewModel.getQuery().
            if (viewModel.getQuery().isNotEmpty()) setQuery(viewModel.getQuery(), true)

            val srcText = searchView.findViewById(R.id.search_src_text) as EditText
            // The negative top padding (-5dp) moves the text up inside the 50dp frame.
            srcText.setPadding(16.toPx(mActivity), (-5).toPx(mActivity), 0, 0)
            srcText.setTextColor(Color.BLACK)

            val closeBtn = searchView.findViewById(R.id.search_close_btn) as ImageView
            closeBtn.setPadding(0, 0, 8.toPx(mActivity), 0)
            val searchBtn = searchView.findViewById(R.id.search_button) as ImageView
            searchBtn.setPadding(0, 0, 16.toPx(mActivity), 0)

            // Expanding the search hides the back button and title to make room. The close
            // listener below restores them.
            setOnSearchClickListener {
                mActivity.showBackButton(false)
                mActivity.showTitle(false)
                closeBtn.show()
            }
            setOnCloseListener {
                mActivity.showBackButton(true)
                mActivity.showTitle(true)
                // Returning false lets SearchView run its own close handling after the toolbar is
                // restored.
                false
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    prepareTopSearch(query, closeBtn)
                    // Returning false leaves SearchView's default submit handling in place as
                    // well.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    prepareTopSearch(newText, closeBtn)
                    return false
                }
            })
        }
    }

    /**
     * Sends a request only for text of at least three characters after trimming that differs from
     * the current query. For example, "ab" does nothing, "abc" sets the query, and typing "abc"
     * again does nothing. The comparison uses the trimmed text, while setQuery receives the raw
     * text.
     */
    private fun prepareTopSearch(query: String?, closeBtn: ImageView) {
        val queryStr = query.toString().trim()
        if (queryStr.isEmpty()) {
            // Empty text keeps the close button visible so the user can still collapse the search.
            closeBtn.show()
        } else {
            if (queryStr.length >= 3 && queryStr != viewModel.getQuery()) viewModel.setQuery(query.toString())
        }
    }

    /**
     * Runs on every SUCCESS. The new adapter replaces whatever list was shown before.
     */
    private fun prepareAdapter(modules: List<Modules<ModuleItemsForSearch>>) {
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = SearchFriendAdapter(mActivity, modules)
        }
    }

    /**
     * Outer adapter with one row per module. Each row inflates a module container whose inner list
     * is configured in setModuleItems.
     */
    private inner class SearchFriendAdapter(
        val mContext: Context,
        list: List<Modules<ModuleItemsForSearch>>
    ) : BaseCategoryAdapter<ModuleItemsForSearch>(mContext, list) {

        override fun setModuleItems(
            recyclerView: RecyclerView,
            listOfModule: List<ModuleItemsForSearch>,
            moduleItem: Modules<ModuleItemsForSearch>,
            displayType: Int,
            itemType: String
        ) {
            // Each person in the module is rendered with the item_row_search_friend layout.
            val searchModuleItemAdapter = SearchModuleItemAdapter(
                R.layout.item_row_search_friend,
                mContext,
                listOfModule,
                moduleItem,
                displayType,
                itemType
            )
            with(recyclerView) {
                layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // Clipping is off and the padding is zero, so the rows sit flush in the container.
                clipToPadding = false
                setPadding(0, 0, 0, 0)
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                adapter = searchModuleItemAdapter
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding: ItemRowModuleContainerBinding =
                ItemRowModuleContainerBinding.inflate(inflater, parent, false)
            return SearchModuleViewHolder(binding)
        }

        /**
         * The cast holds because onCreateViewHolder only ever returns SearchModuleViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SearchModuleViewHolder).bindItem(position)
        }

        private inner class SearchModuleViewHolder(binding: ItemRowModuleContainerBinding) :
            ModuleViewHolder(binding.root) {

            /**
             * After the base binding, the module title's click action is replaced with a no-op and
             * its arrow is hidden, so a result group cannot be opened as a category.
             */
            override fun bindItem(pos: Int) {
                super.bindItem(pos)
                moduleTitleClickableContainer.setOnClickListener {
                    // ignore
                }
                moduleTitleClickableContainerArrow.hide()

            }
        }


        /**
         * The itemLists, moduleItem and displayType given here are also passed to
         * ModuleItemAdapter. The row binding below reads them directly.
         */
        private inner class SearchModuleItemAdapter(
            private val itemLayoutId: Int,
            context: Context,
            private val itemLists: List<ModuleItemsForSearch>,
            private val moduleItem: Modules<ModuleItemsForSearch>,
            private val displayType: Int,
            val itemType: String
        ) : ModuleItemAdapter(itemLayoutId, context, itemLists, moduleItem, displayType) {


            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Inflates the layout id chosen in setModuleItems, and looks up its views once in
                // the holder.
                val itemR = inflater.inflate(itemLayoutId, parent, false)
                return SearchModuleItemViewHolder(itemR)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as SearchModuleItemViewHolder).bindItem(position)
            }

            private inner class SearchModuleItemViewHolder(val mView: View) :
                BaseViewHolder(mView) {
                /**
                 * Both ids must exist in item_row_search_friend, or the non-null properties fail
                 * when the holder is created.
                 */
                val ivUserProfile: CircularImageView = mView.findViewById(R.id.item_row_search_friend_iv_user)
                val ivUserName: TextView = mView.findViewById(R.id.item_row_search_friend_txt_name)

                override fun bindItem(pos: Int) {
                    val item: ModuleItemsForSearch = itemLists[pos]
                    ivUserName.text = item.name
                    val image = item.image
                    // With no image, a placeholder icon is shown with a ring in the main
                    // background color. With an image, it is loaded at 150 by 150 and the ring is
                    // white.
                    if (image == null) {
                        ivUserProfile.setImageResource(R.drawable.ic_actionbar_login)
                        ivUserProfile.circleColor = R.color.main_background.toColor(mActivityContext)
                    } else {
                        this@SearchModuleItemAdapter.setImage(image, 150, 150, ivUserProfile)
                        ivUserProfile.circleColor = Color.WHITE
                    }
                    mView.setOnClickListener {
                        // Only modules whose appClass is "User" require a login. Rows of any other
                        // module navigate without the check.
                        if (moduleItem.appClass == "User" && !mActivity.sessionManager.isLoggedIn()) {
                            showLoginRequiredDialog(
                                mActivityContext,
                                mActivityContext.resources.getString(R.string.txt_login_required_message)
                            )
                            // Returning here skips navigation while the login dialog is shown.
                            return@setOnClickListener
                        }

                        // Builds the router arguments from the item's serviceURL and the module
                        // name. Calling toString on either value turns null into the text "null".
                        val bundle = mActivityContext.setDefaultRouterParams(
                            item.serviceURL.toString(),
                            moduleItem.name.toString()
                        )

                        (this@SearchFriendAdapter.mContext as MainActivity).multipleStackNavigator.start(
                            createFragment(bundle, RouterController()), "users"
                        )
                    }
                }
            }
        }

    }

}
