/*
 * Shows a list of users and lets the reader follow or unfollow each one from its row. Rows arrive
 * two ways: the base class hands the first response to fetchedModuleItemList, and later reloads
 * come through the view model's userListAndViewReload. Both fill mList, the same list object the
 * adapter reads, and then pass the adapter to setFetchedDataToRecyclerView. A follow click goes
 * from the adapter to followUnFollowUser and on to the view model, whose
 * followUnfollowButtonsStatus updates then move the clicked row's button through loading, toggled
 * or restored states. Extras set the user id, service URL and header title, and onPause/onResume
 * use isFirstLoad so each resume after a pause sends the service URL to the view model again.
 */
package com.dordavex.power.ui.user.list

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.dordavex.power.R
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.modules.custom.user.list.UserListResponse
import com.dordavex.power.ui.generic_ui.list.GenericListFragmentBase
import com.dordavex.power.ui.user.UserViewModel
import com.dordavex.power.ui.user.UserViewModelFactory
import com.dordavex.power.ui.user.list.adapter.UserListAdapter
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.debug
import org.kodein.di.generic.instance

class UserListFragment : GenericListFragmentBase<UserListResponse>(),UserListAdapter.UserListCallback{
    /**
     * Created on first access from the factory injected through Kodein; the adapter's two tag keys
     * are read from it too.
     */
    internal val viewModel : UserViewModel by lazy {
        val factory : UserViewModelFactory by instance()
        ViewModelProvider(this, factory).get(UserViewModel::class.java)
    }
    /**
     * The adapter gets this same ArrayList object, so clearing or filling it here changes what the
     * adapter binds.
     */
    private val mList = ArrayList<Session>()
    /**
     * Lazy so that it is built only after viewModel can supply the follow/unfollow tag strings the
     * buttons carry.
     */
    private val mAdapter : UserListAdapter by lazy {
        UserListAdapter(mActivity, mList, viewModel.keyFollowTag, viewModel.keyUnFollowTag)
    }
    /**
     * Stays empty unless the extras carry "serviceUrl"; onResume hands it to the view model.
     */
    private var serviceURL = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.followUnfollowButtonsStatus.observe(this, Observer {
            // "message" carries the adapter position of the clicked row
            val position = (it["message"] as String).toIntOrNull() ?: RecyclerView.NO_POSITION
            // When the row is off screen or the position is NO_POSITION, holder is null, so every
            // button update below is skipped.
            val holder = recyclerView.findViewHolderForAdapterPosition(position)

            val button = holder?.itemView?.findViewById<MaterialButton>(R.id.item_row_user_list_btn_follow_unfollow)

            when(it["status"]){
                Status.LOADING -> {
                    button?.isEnabled = false
                    // While waiting, the label keeps what the tag says the button offers:
                    // keyFollowTag shows the follow text, any other tag the unfollow text.
                    button?.showProgress {
                        val btnTxtFollow = button.resources.getString(R.string.my_profile_btn_txt_follow)
                        val btnTxtUnFollow = button.resources.getString(R.string.my_profile_btn_txt_unfollow)
                        val followUnfollowCheck = button.tag as String
                        val tempBtnTxt = when(followUnfollowCheck){
                            viewModel.keyFollowTag -> btnTxtFollow
                            else -> btnTxtUnFollow
                        }
                        buttonText = tempBtnTxt
                        progressColor = Color.WHITE
                        progressRadiusRes = R.dimen.item_row_user_list_progress_radius
                        progressRadiusPx = 3
                        progressStrokeRes = R.dimen.item_row_user_list_progress_stroke
                        progressStrokePx = 1
                    }
                }
                Status.SUCCESS ->{
                    button?.let {
                        val btnTxtFollow = it.resources.getString(R.string.my_profile_btn_txt_follow)
                        val btnTxtUnFollow = it.resources.getString(R.string.my_profile_btn_txt_unfollow)
                        val followUnfollowCheck = it.tag as String
                        // Worked case: tag keyUnFollowTag turns into keyFollowTag with the follow
                        // text, while keyFollowTag turns into keyUnFollowTag with the unfollow
                        // text.
                        var tempTag = viewModel.keyUnFollowTag
                        // toggle the button between follow and unfollow
                        val tempBtnTxt = when(followUnfollowCheck){
                            viewModel.keyUnFollowTag -> {
                                tempTag = viewModel.keyFollowTag
                                btnTxtFollow
                            }
                            else -> btnTxtUnFollow
                        }
                        it.hideProgress(tempBtnTxt)

                        // The tag is the button's only record of which action it offers, so it
                        // must change with the text for the next LOADING or error update to read
                        // it right.
                        it.tag = tempTag
                        it.isEnabled = true
                    }
                }
                Status.MISSING_PARAMETER ->{
                    debug("MISSING_PARAMETER : ${it["message"]}")
                }
                // A failed request gives the button back in its state before the click.
                Status.API_ERROR, Status.NO_NETWORK, Status.TIMEOUT -> button?.let {
                    it.hideProgress(if (it.tag == viewModel.keyFollowTag) R.string.my_profile_btn_txt_follow else R.string.my_profile_btn_txt_unfollow)
                    it.isEnabled = true
                }
            }
        })

        viewModel.userListAndViewReload.observe(this, Observer {
            // Null emissions are ignored, and only SUCCESS is handled.
            if(it == null) return@Observer

            when(it["status"]){
                Status.SUCCESS ->{
                    val mListWrapper = it["message"]
                    if(mListWrapper is UserListResponse){
                        // A reload replaces every row; a missing or empty list leaves mList empty
                        // and the callback untouched, yet the adapter is still handed over.
                        mList.clear()
                        val messageList = mListWrapper.data?.list
                        if(messageList != null){
                            if(!messageList.isEmpty()){
                                mList.addAll(messageList)
                                // Set only when rows exist; the adapter checks isInitialized
                                // before calling it, so clicks are ignored while it is unset.
                                mAdapter.mCallback = this@UserListFragment
                            }
                        }
                        setFetchedDataToRecyclerView(mAdapter)
                    }
                }
            }
        })
    }

    /**
     * Each extra is read on its own. getInt gives 0 when "userID" is absent, a missing
     * "serviceUrl" keeps the earlier value, and a missing "subtitle" adds no header.
     */
    override fun extrasBundleOnActivityCreated(extras: Bundle?) {
        extras?.let {
            val userId = extras.getInt("userID")
            viewModel.userID = userId
        }

        extras?.let {
            val tempServiceURL = extras.getString("serviceUrl")
            tempServiceURL?.let {
                serviceURL = tempServiceURL
            }
        }

        extras?.let {
            val titleTxt = extras.getString("subtitle")
            titleTxt?.let { title ->
                addHeaderWithTitle(title)
            }
        }
    }

    override fun fetchedModuleItemList(response: UserListResponse) {
        response.data?.list?.let {
            // Rows are added only into an empty list, so this response cannot duplicate rows
            // already filled by the reload observer. The adapter is refreshed either way, but a
            // null data or list skips everything.
            if(mList.size == 0) {
                if (!it.isEmpty()) {
                    mList.addAll(it)
                    mAdapter.mCallback = this
                }
            }
            setFetchedDataToRecyclerView(mAdapter)
        }
    }

    override fun followUnFollowUser(userID: Int, pos: Int) {
        // Forwards the row's follow click; the status observer above later reads the row position
        // back from "message".
        viewModel.followUnFollowUser(userID,pos)
    }

    override fun onPause() {
        // Cleared at the first pause so that later resumes ask for fresh data.
        viewModel.isFirstLoad = false
        super.onPause()
    }

    override fun onResume() {
        // The first resume is skipped; every resume after a pause passes serviceURL to the view
        // model.
        if(!viewModel.isFirstLoad){
            viewModel.setServiceURL(serviceURL)
        }
        super.onResume()
    }
}
