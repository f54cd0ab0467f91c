/*
 * Shows a paged news list. The first fetched response builds the adapter and passes the service
 * URL and page count to the view model. When there is more than one page, the fragment registers
 * itself for pagination. loadMoreItem requests go through the view model, and its load-more
 * results are appended to the adapter. Its status stream adds or removes the loading footer.
 */
package com.dordavex.power.ui.news.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.modules.custom.news.list.ModuleItemsForNewsList
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.ui.news.NewsViewModel
import com.dordavex.power.ui.news.NewsViewModelFactory
import com.dordavex.power.ui.news.list.adapter.NewsListAdapter
import com.dordavex.power.utils.Status
import org.kodein.di.generic.instance

class NewsListFragment : GenericListFragmentBase<ListResponse<ModuleItemsForNewsList>>(),
    BaseFragment.PaginationCallBack {
    /**
     * Created lazily so the factory is resolved through the Kodein injector only on first use,
     * once the fragment can act as its ViewModelProvider owner.
     */
    private val viewModel by lazy {
        val factory: NewsViewModelFactory by instance()
        ViewModelProvider(this, factory).get(
            NewsViewModel::class.java
        )
    }
    private lateinit var mAdapter: NewsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Appending needs mAdapter to exist already; it is created in fetchedModuleItemList on the
        // first response.
        viewModel.getLoadMoreItem().observe(this) { it ->
            if (it == null) return@observe
            if (it.data != null) {
                if (it.data.list != null) {
                    mAdapter.loadMoreItems(it.data.list.orEmpty())
                    setLoading(false)
                }
            }
        }
        viewModel.status.observe(this) {
            if (it == null) return@observe
            // The loader is added while loading and removed on success; a failed page also clears
            // the loading flag, so the next scroll asks again.
            if (it["status"] === Status.LOADING) addLoaderToRecyclerView()
            else if (it["status"] === Status.SUCCESS) removeLoaderFromRecyclerView()
            else {
                removeLoaderFromRecyclerView()
                setLoading(false)
            }
        }
    }

    override fun loadMoreItem(currentPage: Int) {
        viewModel.loadMoreItem(currentPage)
    }

    override fun fetchedModuleItemList(response: ListResponse<ModuleItemsForNewsList>) {
        if (response.data?.list != null) {
            // Create the adapter on the first load, afterwards only refresh it
            if (!::mAdapter.isInitialized) {
                val list = response.data.list.orEmpty()
                // A null name becomes the text "null" here, as Kotlin's toString on a nullable
                // value does.
                val name = response.data.name.toString()
                mAdapter = NewsListAdapter(mActivity, list, name)
                viewModel.setServiceURL(response.data.serviceURL)
            } else {
                mAdapter.notifyDataSetChanged()
            }

            setFetchedDataToRecyclerView(mAdapter)
            val mPager = response.data.pager
            if (mPager != null) {
                viewModel.setPageCount(mPager.pageCount)
                // With a single page the callback is never set, so scrolling never asks for more
                // items.
                if (mPager.pageCount!! > 1) {
                    paginationCallBack = this
                }
            }
        }
    }
}
