/*
 * Base for fragments that show a view binding inside the hosting BaseActivity, usually a list
 * screen. The binding is created in onCreateView and cleared in onDestroyView, so binding,
 * recyclerView and the header and loader helpers only work between those calls. The header and
 * loader helpers rearrange a RelativeLayout root holding the list. A title TextView tagged
 * "subtitle" at child index 0 and a progress bar with a fixed id decide the list's top and bottom
 * margins. GenericListPagination drives paging from the shared isLoading and isLastPage flags: it
 * advances currentPage and asks paginationCallBack for the next page, and subclasses clear the
 * loading flag through setLoading.
 */
package com.dordavex.power.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.trendyol.medusalib.navigator.Navigator
import com.dordavex.power.R
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.utils.PaginationListener
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.showDialog
import com.dordavex.power.utils.toColor
import com.dordavex.power.utils.toPx
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

abstract class BaseFragment : Fragment(), KodeinAware, Navigator.OnGoBackListener {

    override val kodein by kodein()
    private var _binding: ViewBinding? = null
    /**
     * Starts at 1; GenericListPagination increments it before each loadMoreItem call, so the first
     * extra request asks for page 2.
     */
    private var currentPage = 1
    /**
     * Set true when a page request starts; subclasses must call setLoading(false) when it
     * completes, otherwise GenericListPagination keeps reporting a load in progress.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Must be assigned before scrolling triggers paging; loadMoreItems skips the call when it is
     * uninitialized, but the page counter still advances.
     */
    protected lateinit var paginationCallBack: PaginationCallBack
    /**
     * Child fragment manager for removeChildFragment and setFragmentToView, resolved on first use.
     */
    private val fm: FragmentManager by lazy {
        childFragmentManager
    }
    /**
     * Cast on first use; throws if there is no host activity or it is not a BaseActivity.
     */
    val mActivity: BaseActivity by lazy {
        activity as BaseActivity
    }

    protected fun isLoading(): Boolean {
        return isLoading
    }

    protected fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    abstract fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that span.
     */
    open val binding: ViewBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = getLayoutId(
            inflater,
            container
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //back button and title views of the hosting activity
        mActivity.findViewById<ImageButton>(R.id.ac_main_btn_back).setOnClickListener { mActivity.onBackPressed() }
        mActivity.findViewById<TextView>(R.id.ac_main_txt_title).apply {
            isHorizontalScrollBarEnabled = true
            // Selecting the title is what lets a marquee-ellipsized TextView scroll.
            isSelected = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held; later reads of binding
        // throw.
        _binding = null
    }

    override fun onGoBack(): Boolean {
        return true
    }

    /**
     * Looked up from the current binding on each access; throws if the layout has no
     * fr_category_and_list_rv.
     */
    protected val recyclerView: RecyclerView
        get() = binding.root.findViewById(R.id.fr_category_and_list_rv)

    protected fun showTechnicalError() {
        showDialog(mActivity, mActivity.resources.getString(R.string.txt_technical_problem)) {
            // With a back stack, the dialog offers going back and falls back to reset if goBack
            // throws; otherwise it offers a retry that resets the navigator.
            if (mActivity.multipleStackNavigator.canGoBack()) {
                it.negativeButton(
                    null,
                    resources.getString(R.string.txt_go_back)
                ) {
                    try {
                        mActivity.multipleStackNavigator.goBack()
                    } catch (e: Exception) {
                        mActivity.multipleStackNavigator.reset()
                    }
                }
            } else {
                it.positiveButton(
                    null,
                    resources.getString(R.string.txt_try_again)
                ) { mActivity.multipleStackNavigator.reset() }
            }
        }
    }

    /**
     * @param subtitle title
     * @param gravity android view gravity option
     * @param below below item Id to add below
     */
    protected open fun addHeaderWithTitle(subtitle: String, gravity: Int = Gravity.NO_GRAVITY, below: Int = 0) {

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        val view = TextView(mActivity)

        // Only a positive id anchors the header below another view; the default 0 leaves it at the
        // top of the root.
        if (below > 0) params.addRule(RelativeLayout.BELOW, below)
        // Gravity.NO_GRAVITY is 0, so the default keeps the TextView's own gravity.
        if (gravity > 0) view.gravity = gravity
        view.text = subtitle
        view.setBackgroundColor(R.color.black.toColor(mActivity))
        view.setTextColor(R.color.white.toColor(mActivity))
        val toPx = 16.toPx(mActivity)
        view.setPadding(toPx, toPx, toPx, toPx)
        view.layoutParams = params
        // removeHeaderWithTitle and both loader helpers find the header by this tag.
        view.tag = "subtitle"

        val params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // With no anchor, the list gets a 55dp top margin so it sits under the header; with an
        // anchor, its margins are reset to zero.
        when (below) {
            0 -> params2.setMargins(0, 55.toPx(mActivity), 0, 0)
        }

        binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv).layoutParams = params2
        // Inserted at index 0, which the loader helpers check to decide whether the list keeps the
        // 55dp header margin.
        binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view).addView(view, 0)
    }

    fun removeHeaderWithTitle() {
        val root = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view)
        val view: View? = root.findViewWithTag<TextView?>("subtitle")
        if (view != null) {
            root.removeView(view)
        }

        // Replaces the list's params with zero margins, dropping both the header's top margin and
        // any bottom margin set by addLoaderToRecyclerView.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, 0)

        binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv).layoutParams = params

    }

    protected fun removeChildFragment() {
        // Pops only when the child back stack has an entry, so with nothing shown this does
        // nothing.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate()
        }
    }

    protected fun setFragmentToView(fragment: Fragment, tag: String, viewId: Int = R.id.fr_empty_view_container) {
        val transaction = fm.beginTransaction()
        // The existing fragment is looked up before the pop; the pop runs immediately, ahead of
        // this transaction's commit.
        var currentFragment = fm.findFragmentByTag(tag)
        fm.popBackStackImmediate()
        // A fragment already registered under tag is reused, and the fragment argument is then
        // ignored.
        if (currentFragment == null) {
            transaction.replace(viewId, fragment, tag)
        } else transaction.replace(viewId, currentFragment)
        // Each swap goes on the child back stack, which removeChildFragment and the next
        // setFragmentToView pop.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    protected val bundle: Bundle
        get() {
            val argument = arguments
            // Expects a Bundle under the key "bundle"; if the arguments or the key are missing,
            // the cast throws.
            return argument?.get("bundle") as Bundle
        }

    protected fun setTitle(pageTitle: String?) {
        mActivity.showHideActionBarViews(false, false, false, false, true, pageTitle)
    }

    protected fun showHideBackButton() {
        if (mActivity.multipleStackNavigator.canGoBack())
            mActivity.showBackButton(true)
        else mActivity.showBackButton(false)
    }

    protected fun setImage(image: Image?, width: Int, height: Int, iv: ImageView) {
        mActivity.setImage(image, width, height, iv)
    }

    fun showLoadingProgress() {
        // Looks the bar up on the activity's root and does nothing if that layout has none.
        mActivity.binding.root.findViewById<ProgressBar?>(R.id.ac_main_progress_bar)?.show()
    }

    fun hideLoadingProgress() {
        mActivity.binding.root.findViewById<ProgressBar?>(R.id.ac_main_progress_bar)?.hide()
    }

    inner class GenericListPagination(layoutManager: LinearLayoutManager) : PaginationListener(layoutManager) {
        override fun isLastPage(): Boolean {
            return this@BaseFragment.isLastPage
        }

        override fun isLoading(): Boolean {
            return this@BaseFragment.isLoading()
        }

        override fun loadMoreItems() {
            // Loading is marked before the page advances, so the listener sees a load in progress
            // and does not request the same page again.
            setLoading(true)
            currentPage++
            if (this@BaseFragment::paginationCallBack.isInitialized) paginationCallBack.loadMoreItem(currentPage)
        }
    }


    /**
     * Adds a progress bar, either aligned to the bottom or centered in the list root. It also
     * gives the list a bottom margin of rootViewMargin, 55 by default, so the bar has room.
     */
    protected fun addLoaderToRecyclerView(
        alignBottom: Boolean = true,
        style: Int = android.R.attr.progressBarStyleSmall,
        rootViewMargin: Int = 55,
        hideRecyclerView: Boolean = false
    ) {
        val layout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        val progressBar = ProgressBar(mActivity, null, style)
        val toPx = 16.toPx(mActivity)
        progressBar.setPadding(toPx, toPx, toPx, toPx)
        // removeLoaderFromRecyclerView finds and removes the bar through this fixed id.
        progressBar.id = R.id.progress_bar_generic

        if (alignBottom)
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        else
            layout.addRule(RelativeLayout.CENTER_IN_PARENT)

        progressBar.layoutParams = layout

        val rootView = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view)
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv)

        // Keeps the header's 55dp top margin only if the header is the root's first child; throws
        // if the root has no children.
        val subtitleMargin = if (rootView.getChildAt(0).tag == "subtitle")
            55.toPx(mActivity)
        else 0

        val paramsList = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        paramsList.setMargins(
            0, subtitleMargin, 0, rootViewMargin.toPx(mActivity)
        )

        recyclerView.layoutParams = paramsList

        // When hidden here, the list stays hidden until removeLoaderFromRecyclerView is called
        // with showRecyclerView true.
        if (hideRecyclerView)
            recyclerView.hide()

        rootView.addView(progressBar)
    }

    protected fun removeLoaderFromRecyclerView(showRecyclerView: Boolean = true) {
        val layout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        val rootView = binding.root.findViewById<RelativeLayout>(R.id.fr_category_and_list_root_view)
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv)

        val subtitleMargin = if (rootView.getChildAt(0).tag == "subtitle")
            55.toPx(mActivity)
        else 0

        // Drops the loader's bottom margin and keeps only the header's top margin.
        layout.setMargins(
            0, subtitleMargin, 0, 0
        )

        recyclerView.layoutParams = layout

        if (showRecyclerView)
            recyclerView.show()
        else recyclerView.hide()

        // Only the first bar found with the generic id is removed.
        val genericProgressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar_generic)
        if (genericProgressBar != null) {
            rootView.removeView(genericProgressBar)
        }
    }

    interface PaginationCallBack {
        fun loadMoreItem(currentPage: Int)
    }

}
