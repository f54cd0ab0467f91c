/*
 * Base screen that inflates FragmentCategoryAndListViewBinding and sets itself up from the
 * fragment's argument bundle once the view exists. That bundle's "extras" go to a subclass hook,
 * its flags choose the toolbar, title and back button, and the parcelable under "listResponse"
 * goes to fetchedModuleItemList. If that parcelable is missing, a not-found header is shown
 * instead. setFetchedDataToRecyclerView is what subclasses call to attach their adapter together
 * with a pagination scroll listener.
 */
package com.dordavex.power.ui.generic_ui.list

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding

/**
 * Base list screen using FragmentCategoryAndListViewBinding
 */
abstract class GenericListFragmentBase<T> : BaseFragment() where T : Parcelable {

    /**
     * Taken from bundle only while null, so once it is set, later onViewCreated calls reuse this
     * same Bundle object.
     */
    private var mArguments: Bundle? = null
    private val keyListResponse = "listResponse"

    open fun extrasBundleOnActivityCreated(extras: Bundle?){ }

    abstract fun fetchedModuleItemList(response: T)

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (mArguments == null) mArguments = bundle
            mArguments?.let {
                extrasBundleOnActivityCreated(it.getBundle("extras"))

                // Defaults to an empty string, which counts as any origin other than "navigation".
                val from = it.getString("from", "")
                // if TRUE then hide ToolBar else visible
                if (it.getBoolean("removeToolbar", false)) {
                    mActivity.hideToolbarAndMakeFullScreen()

                } else {
                    mActivity.showToolbarAndDisableFullScreen()
                    setTitle(it.getString("pageTitle"))
                }
                // A "navigation" origin never shows the back button. Any other origin leaves it
                // to showHideBackButton.
                if (from == "navigation")
                    mActivity.showBackButton(false)
                else showHideBackButton()

                // The parcelable is read as the subclass's type T. If it is absent, the not-found
                // header is added instead.
                it.getParcelable<T>(keyListResponse)?.let { dataList: T ->
                    fetchedModuleItemList(dataList)
                } ?: addHeaderWithTitle(mActivity.resources.getString(R.string.txt_not_found))
            }
        } catch (e: Exception) {
            // Any exception thrown during the setup above shows the technical error, and the
            // remaining steps are skipped.
            showTechnicalError()
        }
    }

    /**
     * Each call creates a new vertical layout manager and adds one more scroll listener to
     * recyclerView.
     */
    open fun <A : BaseListAdapter> setFetchedDataToRecyclerView(adapter: A){
        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        with(recyclerView){
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
            // The pagination listener is given the same layout manager that is set on the list
            // just above.
            addOnScrollListener(GenericListPagination(linearLayoutManager))
        }
    }

    /**
     * Inner, so each instance holds a reference to this fragment; open, so subclasses can extend
     * it.
     */
    open inner class ListAdapter(
        mContext: Context, mList: List<ModuleItems>
    ) : BaseListAdapter(mContext, mList)

    // Clear arguments when the fragment is paused
    override fun onPause() {
        arguments?.clear()
        super.onPause()
    }
}
