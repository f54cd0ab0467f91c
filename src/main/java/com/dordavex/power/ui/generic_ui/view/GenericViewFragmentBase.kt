/*
 * Provides a base fragment that inflates a category-and-list layout and sets up its toolbar, title
 * and back button from an argument bundle. It then hands the Parcelable stored under
 * "viewResponse" to the subclass through fetchedViewData. Subclasses then call
 * setFetchedDataToRecyclerView with their adapter. The bundle is read once in onViewCreated, and
 * the fragment's arguments are emptied on every pause.
 */
package com.dordavex.power.ui.generic_ui.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding

abstract class GenericViewFragmentBase<T : Parcelable> : BaseFragment() {
    private val keyViewResponse = "viewResponse"
    /**
     * Filled from bundle only while still null, so a later onViewCreated reuses the first bundle
     * it got instead of reading bundle again.
     */
    private var mArguments: Bundle? = null

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding = FragmentCategoryAndListViewBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (mArguments == null) mArguments = bundle
            mArguments?.let { args ->
                extrasBundleOnActivityCreated(args.getBundle("extras"))
                setTitle(args.getString("pageTitle"))
                // The default of "" keeps this non-null, so a missing key compares unequal to
                // "navigation" and falls through to showHideBackButton.
                val from = args.getString("from", "")
                if (!args.getBoolean("removeToolbar", false)) {
                    mActivity.showToolbarAndDisableFullScreen()
                    setTitle(args.getString("pageTitle"))
                } else mActivity.hideToolbarAndMakeFullScreen()
                if (from == "navigation") mActivity.showBackButton(false) else showHideBackButton()
                // If no Parcelable is stored under the key, fetchedViewData is not called, and a
                // header with the not-found text is shown instead.
                args.getParcelable<T>(keyViewResponse)?.let { data ->
                    fetchedViewData(data)
                } ?: kotlin.run {
                    val notFound = mActivity.resources.getString(R.string.txt_not_found)
                    addHeaderWithTitle(notFound)
                }
            }
        } catch (e: Exception) {
            // Any exception in the steps above, including one thrown by a subclass in
            // fetchedViewData, ends here, and the remaining steps are skipped.
            showTechnicalError()
        }
    }

    abstract fun fetchedViewData(response: T)

    /**
     * Uses a vertical linear list, and the same layout manager instance is given to the
     * GenericListPagination scroll listener.
     */
    fun <A : BaseAdapter> setFetchedDataToRecyclerView(adapter: A) {
        val mLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = mLayoutManager
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
            addOnScrollListener(GenericListPagination(mLayoutManager))
        }
    }

    override fun onPause() {
        arguments?.clear()
        super.onPause()
    }

    /**
     * Does nothing by default; subclasses override it to read the "extras" bundle.
     */
    open fun extrasBundleOnActivityCreated(extras: Bundle?) {

    }
}
