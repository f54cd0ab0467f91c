/*
 * Shows a list of ModuleItems that starts from the first page handed over by the base class and
 * grows as more pages are loaded. mList is the single backing list that every update changes in
 * place before notifying mAdapter. A pager with more than one page registers this fragment as the
 * pagination callback, which makes loadMoreItem append each later page. onPause sets isFirstLoad
 * to false, so each later onResume flags a reload, and reloadListObserver then swaps the list for
 * the page fetched again.
 */
package com.dordavex.power.ui.generic_ui.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.showLoginRequiredDialog
import org.kodein.di.generic.instance

/**
 * Generic list screen showing paginated ModuleItems
 */
class GenericListFragment : GenericListFragmentBase<ListResponse<ModuleItems>>(),
    BaseFragment.PaginationCallBack {

    /**
     * Built lazily on first use, with the factory resolved from Kodein, and scoped to this
     * fragment through ViewModelProvider.
     */
    private val viewModel: GenericListViewModel by lazy {
        val factory by instance<GenericListViewModel.Factory>()
        ViewModelProvider(this, factory).get(GenericListViewModel::class.java)
    }

    /**
     * Shared by reference with mAdapter, so items are always cleared or added here and never
     * replaced with a new list.
     */
    private val mList: ArrayList<ModuleItems> = ArrayList()
    private val mAdapter: ListAdapter by lazy { ListAdapter(mActivity, mList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reload flagged in onResume replaces the whole list with the page fetched again.
        viewModel.reloadListObserver.observe(this) { data ->
            data ?: return@observe
            // Only SUCCESS is handled here; other statuses leave the list as it is.
            if (data["status"] == Status.SUCCESS) {
                try {
                    mActivity.GSON.fromJson<ListResponse<ModuleItems>>(
                        data["message"] as String,
                        object : TypeToken<ListResponse<ModuleItems>>() {}.type
                    ).data?.list?.let {
                        mList.clear()
                        mList.addAll(it)
                        mAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    debug("e:$e")
                }
            }
        }
    }

    // This function use for extras bundle received using super class
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.getString("subtitle")?.let { addHeaderWithTitle(it) }
        extras?.getString("serviceUrl")?.let { viewModel.pageUniqURL = it }
    }

    override fun fetchedModuleItemList(response: ListResponse<ModuleItems>) {
        response.data?.list?.let { list ->
            response.data?.pager?.let { pager ->
                val pageCount = pager.pageCount ?: 0
                // A missing pageCount counts as 0, so a null or single-page pager never enables
                // load-more; for example, pageCount 3 stores the pager and registers this
                // callback.
                if (pageCount > 1) {
                    viewModel.pager = pager
                    paginationCallBack = this
                }
            }

            // Check is list empty and if empty then add all list item
            if (mList.size == 0) {
                // If mList already holds items, for example pages appended earlier, the first page
                // from the arguments is not added a second time.
                mList.addAll(list)
            }

            setFetchedDataToRecyclerView(mAdapter)
        } ?: addHeaderWithTitle(resources.getString(R.string.txt_not_found))
    }

    override fun loadMoreItem(currentPage: Int) {
        viewModel.loadMoreItem(currentPage = currentPage).observe(this) { data ->
            data ?: return@observe
            val message: String = data["message"] as String
            when (data["status"]) {
                // Shows the bottom loader while the next page is being fetched.
                Status.LOADING -> addLoaderToRecyclerView()
                Status.SUCCESS -> {
                    // The loader is removed before parsing, so a parse failure is only logged and
                    // still reaches setLoading(false).
                    removeLoaderFromRecyclerView()
                    try {
                        val responseObject = mActivity.GSON
                            .fromJson<ListResponse<ModuleItems>>(
                                message,
                                object :
                                    TypeToken<ListResponse<ModuleItems>>() {}.type
                            )
                        responseObject.data?.list?.let {
                            mList.addAll(it)
                            mAdapter.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        debug("e:$e")
                    }
                    // now data loading completed! so that set value 'false'
                    setLoading(false)
                }
                Status.LOGIN_REQUIRED -> {
                    showLoginRequiredDialog(mActivity, message)
                }
                else -> {
                    // Any status other than LOADING, SUCCESS or LOGIN_REQUIRED removes the loader
                    // and resets the loading state without adding items.
                    removeLoaderFromRecyclerView()
                    setLoading(false)
                }
            }
        }
    }

    override fun onResume() {
        // Skipped on the first resume, because isFirstLoad stays true until the first onPause.
        if (!viewModel.isFirstLoad) {
            viewModel.setIfReloadNeed(true)
        }
        super.onResume()
    }

    override fun onPause() {
        if (viewModel.isFirstLoad) {
            viewModel.isFirstLoad = false
        }
        // Cleared on every pause, so a reload is requested only by the onResume that follows.
        viewModel.setIfReloadNeed(false)
        super.onPause()
    }
}
