/*
 * Serves as the shared base for category screens. onViewCreated takes the argument bundle, sets up
 * the toolbar or full-screen mode from "removeToolbar" and the back button from "from". It then
 * reads a parcelable CategoryResponse and passes its data to fetchedModuleList, or shows a
 * not-found header. fetchedModuleList and setFetchedDataToRecyclerView are open hooks: by default
 * a CategoryAdapter goes into a vertical LinearLayoutManager, and subclasses may swap the adapter
 * and layout. Any exception during this set-up shows a technical error instead.
 */
package com.dordavex.power.ui.generic_ui.category

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding

abstract class GenericCategoryFragmentBase<ItemType : ModuleItems> : BaseFragment() {

    private val keyCategoryResponse = "categoryResponse"
    /**
     * Assigned only while null, so once set, later view creations reuse the bundle taken the first
     * time.
     */
    private var mArguments: Bundle? = null

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            if (mArguments == null) {
                mArguments = bundle
            }
            mArguments?.let { argumentsBundle ->

                val removeToolbar = argumentsBundle.getBoolean("removeToolbar", false)
                // Defaults to empty, so a missing key takes the showHideBackButton branch.
                val from = argumentsBundle.getString("from", "")

                if (!removeToolbar) {
                    mActivity.showToolbarAndDisableFullScreen()
                    setTitle(argumentsBundle.getString("pageTitle"))
                } else {
                    mActivity.hideToolbarAndMakeFullScreen()
                }

                // Screens opened from navigation get no back button.
                if (from == "navigation") {
                    mActivity.showBackButton(false)
                } else {
                    showHideBackButton()
                }

                val categoryResponse =
                    argumentsBundle.getParcelable<CategoryResponse<Modules<ItemType>>>(keyCategoryResponse)

                // Two cases end in the not-found header: no parcelable under the key, or a
                // response whose data is null; an empty list still goes to fetchedModuleList.
                categoryResponse?.let { categoryResponse ->
                    categoryResponse.data?.let { dataList ->
                        fetchedModuleList(dataList)
                    } ?: run {
                        addHeaderWithTitle(mActivity.resources.getString(R.string.txt_not_found))
                    }
                } ?: kotlin.run {
                    addHeaderWithTitle(mActivity.resources.getString(R.string.txt_not_found))
                }
            }
        } catch (ignore: Exception) {
            // Catches every Exception thrown from reading arguments through filling the list.
            showTechnicalError()
        }

    }

    open fun fetchedModuleList(list: List<Modules<ItemType>>) {
        // requireActivity throws if the fragment is not attached; the exception lands in
        // onViewCreated's catch.
        setFetchedDataToRecyclerView(CategoryAdapter(requireActivity(), list))
    }

    open fun <T : BaseCategoryAdapter<ItemType>> setFetchedDataToRecyclerView(adapter: T) {


        // The adapter is set last, after size, layout manager and animator are configured.
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
        }

    }

    override fun onPause() {
        // Empties the fragment's arguments on every pause, before the base pause handling.
        arguments?.clear()
        super.onPause()
    }


    /**
     * Open so subclasses can extend it, as the grid adapter does; inner so those subclasses can
     * reach the fragment's members.
     */
    open inner class CategoryAdapter(
        mContext: Context,
        list: List<Modules<ItemType>>
    ) : BaseCategoryAdapter<ItemType>(mContext, list)
}
