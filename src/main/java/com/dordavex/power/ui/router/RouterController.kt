/*
 * Hosts a page whose content is chosen by a RouterViewModel: the fragment copies its bundle
 * arguments and a saved podcast filter into the view model, sets up the toolbar and back button,
 * then watches two LiveData streams. Data updates swap in the matching child fragment, and status
 * updates drive the loading indicator, a single error dialog, or a logout. The view model's
 * pageHasFailed and firstLoad flags link onCreate, onActivityCreated and onPause. The try-again
 * button and onActivityCreated both reassign serviceURL to its current value, which is how this
 * fragment asks for the page again.
 */
package com.dordavex.power.ui.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.dordavex.power.R
import com.dordavex.power.base.BaseFragment
import com.dordavex.power.databinding.FragmentEmptyViewControllerBinding
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.logoutAndClearAllLoginPages
import com.dordavex.power.utils.showDialog
import org.kodein.di.generic.instance

class RouterController : BaseFragment() {

    /**
     * Kept so that only one error dialog is shown at a time and so onPause can close it.
     */
    private var errorDialog: MaterialDialog? = null

    /**
     * The factory is resolved through Kodein on first use. The view model is scoped to this
     * fragment, so its flags outlive view recreation.
     */
    private val routerViewModel: RouterViewModel by lazy {
        val factory: RouterViewModelFactory by instance()
        ViewModelProvider(this, factory).get(RouterViewModel::class.java)

    }

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentEmptyViewControllerBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string arguments become empty strings. An empty pageTitle skips the toolbar
        // setup below.
        val serviceURL = bundle.getString("serviceUrl", "")
        val pageTitle = bundle.getString("pageTitle", "")
        val from = bundle.getString("from", "")
        val removeToolbar = bundle.getBoolean("removeToolbar", false)
        val factoryBundle = bundle.getBundle("bundle")
        // The preference lookup may return null, which is turned into an empty string.
        val podcastFilterText = mActivity.localDataManager.sharedPreference.getString("podcastFilter", "") ?: ""

        // With removeToolbar the page goes full screen. Otherwise the toolbar shows only the title
        // slot, with empty text here.
        if (pageTitle != "") {
            if (removeToolbar) {
                mActivity.hideToolbarAndMakeFullScreen()
            } else {
                mActivity.showToolbarAndDisableFullScreen()
                mActivity.showHideActionBarViews(
                    showDrawerMenu = false,
                    showAppLogo = false,
                    showLoginButton = false,
                    showLoginSettingsButton = false,
                    showTitleOfToolbar = true,
                    titleTextOfToolbar = ""
                )
            }
        }
        // Pages opened from navigation never show a back button.
        if (from == "navigation") {
            mActivity.showBackButton(false)
        } else {
            showHideBackButton()
        }

        // An empty saved filter leaves the view model's existing filter value untouched.
        if (podcastFilterText.isNotEmpty()) {
            routerViewModel.podcastFilterData = podcastFilterText
        }



        // Arguments are copied in before the observers below are attached.
        routerViewModel.let {
            it.serviceURL = serviceURL
            it.from = from
            it.setPageTitle(pageTitle)
            it.setIsRemoveToolbar(removeToolbar)
            if (factoryBundle != null) {
                it.setExtras(factoryBundle)
            }
        }

        // When the view model holds no cached data, any earlier child fragment is removed.
        if(routerViewModel.tempData.value==null){
            removeChildFragment()
        }


        // Null data is skipped. Real data clears the failure flag and shows the child fragment for
        // it.
        routerViewModel.getData.observe(this,  { data ->
            if (data == null) {
                return@observe
            }
            routerViewModel.pageHasFailed = false
            setFragmentToView(data, serviceURL)
        })

        routerViewModel.status.observe(this, { result ->
            when {
                result["status"] == Status.LOADING -> {
                    showLoadingProgress()
                }
                result["status"] == Status.SUCCESS -> {
                    hideLoadingProgress()
                }
                // Timeout, API error and no network are all handled the same way and mark the page
                // as failed.
                result["status"] == Status.TIMEOUT || result["status"] == Status.API_ERROR || result["status"] == Status.NO_NETWORK -> {
                    routerViewModel.pageHasFailed = true
                    var errorMessage = result["message"].toString()
                    if (errorMessage.isEmpty()) {
                        errorMessage = mActivity.resources.getString(R.string.txt_technical_problem)
                    }
                    // Further errors arriving while the dialog is open are dropped rather than
                    // stacked.
                    if (errorDialog?.isShowing == true)
                        return@observe

                    errorDialog = showDialog(mActivity, message = errorMessage, f = { dialog ->
                        dialog.positiveButton(text = resources.getString(R.string.txt_try_again), click = {
                            routerViewModel.serviceURL = serviceURL
                        })
                        if (mActivity.multipleStackNavigator.canGoBack()) {
                            // Offered only when the navigator reports a back step. Exceptions from
                            // goBack are logged, not thrown.
                            dialog.negativeButton(text = resources.getString(R.string.txt_go_back), click = {
                                try {
                                    mActivity.multipleStackNavigator.goBack()
                                } catch (e: Exception) {
                                    debug("routerController:$e")
                                }
                            })
                        }
                    })
                }
                result["status"] == Status.LOGIN_REQUIRED -> {
                    // A login-required status signs the user out.
                    logoutAndClearAllLoginPages(mActivity)
                }
                else -> {}
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reload a navigation page that failed before, unless this is its first load
        if (routerViewModel.from == "navigation" && routerViewModel.pageHasFailed && !routerViewModel.firstLoad) {
            routerViewModel.serviceURL = routerViewModel.serviceURL
        }
    }

    override fun onPause() {
        // After the first pause, onActivityCreated may reload a failed navigation page. The error
        // dialog is closed before the fragment pauses.
        routerViewModel.firstLoad = false
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        super.onPause()
    }
}
