/*
 * Shows a user profile as a list whose first row is a header marker and whose other rows are the
 * modules of a UserViewResponse, all kept in one list that the lazily built adapter reads. The
 * first data comes through fetchedViewData, which fills the list only once. Later responses arrive
 * on userListAndViewReload, which replaces the rows and the header's session. Follow and unfollow
 * clicks from the adapter go to the view model, whose status drives the button in the header row.
 * A successful click, or a resume after a pause, passes the session's serviceURL back to the view
 * model.
 */
package com.dordavex.power.ui.user.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.dordavex.power.R
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.custom.user.view.UserViewResponse
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.databinding.FragmentCategoryAndListViewBinding
import com.dordavex.power.ui.generic_ui.view.GenericViewFragmentBase
import com.dordavex.power.ui.search.friend.SearchFriendFragment
import com.dordavex.power.ui.user.UserViewModel
import com.dordavex.power.ui.user.UserViewModelFactory
import com.dordavex.power.ui.user.view.adapter.UserViewAdapter
import com.dordavex.power.utils.Status
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import org.kodein.di.generic.instance

class UserViewFragment : GenericViewFragmentBase<UserViewResponse>(), UserViewAdapter.UserViewCallback {

    /**
     * Row 0 is the header marker after either fill path, and the module rows follow it.
     */
    private val mList = ArrayList<Modules<ModuleItemsForUser>>()
    /**
     * Null until the first response with a profile; fetchedViewData sets it only once, and each
     * reload replaces it.
     */
    private var mSession: Session? = null
    /**
     * The adapter is built on first use with the session as it is at that moment; a reload hands
     * it the new one. It shares mList by reference, so later clear and addAll calls are seen by
     * the adapter.
     */
    private val mAdapter by lazy {
        UserViewAdapter(
            mActivity,
            mList,
            mSession,
            viewModel.keyUnFollowTag,
            viewModel.keyFollowTag
        )
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), with the factory taken from
     * the Kodein container.
     */
    internal val viewModel: UserViewModel by lazy {
        val factory: UserViewModelFactory by instance<UserViewModelFactory>()
        ViewModelProvider(this, factory).get(UserViewModel::class.java)
    }

    /**
     * Inflated without attaching to the container, so the base class can add the root view itself.
     */
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCategoryAndListViewBinding.inflate(
            inflater, container, false
        )
    }

    /**
     * Narrows the base binding to the concrete type that getLayoutId creates; the cast holds only
     * while both use the same binding class.
     */
    override val binding: FragmentCategoryAndListViewBinding
        get() = super.binding as FragmentCategoryAndListViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the header row at adapter position 0 has this button. If that row is not bound,
        // button is null and every branch does nothing.
        viewModel.followUnfollowButtonsStatus.observe(this, Observer {
            val holder = binding.frCategoryAndListRv.findViewHolderForAdapterPosition(0)
            val button = holder?.itemView?.findViewById<MaterialButton>(R.id.fr_my_profile_btn_follow_unfollow)
            when (it["status"]) {
                Status.SUCCESS -> {
                    button?.let {
                        // Success flips the button. For example, tag keyFollowTag gives the
                        // unfollow text and tag keyUnFollowTag, and tag keyUnFollowTag gives the
                        // follow text and tag keyFollowTag.
                        var txt =
                            button.resources.getString(R.string.my_profile_btn_txt_unfollow)
                        var tag = viewModel.keyUnFollowTag
                        if (button.tag as String == viewModel.keyUnFollowTag) {
                            txt =
                                button.resources.getString(R.string.my_profile_btn_txt_follow)
                            tag = viewModel.keyFollowTag
                        }
                        button.hideProgress(txt)
                        button.tag = tag
                        button.isEnabled = true
                        // After a change in follow state, the serviceURL is passed back to the
                        // view model; nothing is sent when the session or its URL is null.
                        val session = mSession
                        if (session != null) {
                            val serviceURL = session.serviceURL
                            if (serviceURL != null) {
                                viewModel.setServiceURL(serviceURL)
                            }
                        }
                    }
                }
                Status.LOADING -> {
                    button?.let {
                        // Disabled while the request runs, so repeated taps cannot start a second
                        // request. The progress label keeps the text that matches the current tag.
                        button.isEnabled = false
                        button.showProgress {
                            val tag = button.tag as String
                            val txt = if (tag == viewModel.keyFollowTag) {
                                button.resources.getString(R.string.my_profile_btn_txt_follow)
                            } else {
                                button.resources.getString(R.string.my_profile_btn_txt_unfollow)
                            }

                            buttonText = txt
                            progressColor = Color.WHITE
                            progressRadiusRes = R.dimen.item_row_user_list_progress_radius
                            progressRadiusPx = 3
                            progressStrokeRes = R.dimen.item_row_user_list_progress_stroke
                            progressStrokePx = 1
                        }
                    }
                }
                // Only logged; the button stays as it was.
                Status.MISSING_PARAMETER -> {
                    debug("MISSING_PARAMETER : ${it["message"]}")
                }
                // A failed request gives the button back in its state before the click.
                Status.API_ERROR, Status.NO_NETWORK, Status.TIMEOUT -> button?.let {
                    button.hideProgress(if (button.tag == viewModel.keyFollowTag) R.string.my_profile_btn_txt_follow else R.string.my_profile_btn_txt_unfollow)
                    button.isEnabled = true
                }
            }
        })

        viewModel.userListAndViewReload.observe(this, Observer { data ->
            data ?: return@Observer
            when (data["status"]) {
                Status.SUCCESS -> {
                    // Only a UserViewResponse in "message" is used; other payloads are ignored.
                    val message = data["message"] ?: return@Observer
                    if (message is UserViewResponse) {
                        message.data?.let { dt ->
                            dt.modules?.let {
                                dt.profile?.let { session ->
                                    mSession = session
                                    mList.clear()
                                    // first row is the profile header
                                    mList.addAll((it as ArrayList<Modules<ModuleItemsForUser>>).apply {
                                        add(0, Modules("itemHeaderType"))
                                    })
                                    // The callback and profile are set before the refresh, so the
                                    // rebound rows see the new session.
                                    mAdapter.mCallback = this@UserViewFragment
                                    mAdapter.profileInfo = session
                                    val holder =
                                        binding.frCategoryAndListRv.findViewHolderForAdapterPosition(
                                            0
                                        )
                                    // The header is updated with the new session directly, because
                                    // it takes a bound holder. When none is bound, the data set
                                    // refresh binds it from the new session when it shows again.
                                    if (holder != null)
                                        mAdapter.updateHeader(holder, session)
                                    mAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Does nothing when data, modules or profile is null. Because the list is filled only while it
     * is empty, repeated calls add no second header or duplicate rows. The adapter is still handed
     * to the base on every call.
     */
    override fun fetchedViewData(response: UserViewResponse) {
        response.data?.let { dt ->
            dt.modules?.let {
                dt.profile?.let { session ->
                    if (mSession == null) {
                        mSession = session
                    }
                    if (mList.size == 0) {
                        mList.addAll((it as ArrayList<Modules<ModuleItemsForUser>>).apply {
                            add(0, Modules("itemHeaderType"))
                        })
                        mAdapter.mCallback = this
                    }
                    setFetchedDataToRecyclerView(mAdapter)
                }
            }
        }
    }

    /**
     * itemPos is passed through so the view model can report on the same row.
     */
    override fun followUnFollowUser(userID: Int, itemPos: Int) {
        viewModel.followUnFollowUser(userID, itemPos)
    }

    /**
     * Asks for a search term and opens the friend search with it.
     */
    override fun findFriend() {
        val dialog = MaterialDialog(mActivity)
        dialog.title(
            text = resources.getString(R.string.my_profile_btn_txt_find_friends)
        )
        dialog.input(
            hint = resources.getString(
                R.string.my_profile_dialog_input_hint_find_friends
            ),
            waitForPositiveButton = false
        ) { d, text ->
            if (text.length >= 3)
                d.setActionButtonEnabled(
                    WhichButton.POSITIVE,
                    true
                )
            else
                d.setActionButtonEnabled(
                    WhichButton.POSITIVE,
                    false
                )
        }
        // Only the two buttons close the dialog.
        dialog.cancelable(false)

        dialog.positiveButton(
            text = resources.getString(
                R.string.txt_find
            )
        ) {
            // The trimmed query goes under "query" to SearchFriendFragment, which is pushed on the
            // activity's stack navigator.
            val bundle = Bundle()
            bundle.putString(
                "query",
                dialog.getInputField().text.trim().toString()
            )
            mActivity.multipleStackNavigator.start(
                createFragment(bundle, SearchFriendFragment())
            )
        }
        dialog.negativeButton(
            text = resources.getString(
                R.string.txt_cancel
            )
        )
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        val session = mSession
        // Sends the serviceURL only once isFirstLoad is false, which onPause sets. For example,
        // create, then resume (skipped), then pause, then resume (sent).
        if (session != null && !viewModel.isFirstLoad) {
            val serviceURL = session.serviceURL
            if (serviceURL != null) {
                viewModel.setServiceURL(serviceURL)
            }
        }
    }

    override fun onPause() {
        // Set before super.onPause, so every later resume counts as a return to this screen.
        viewModel.isFirstLoad = false
        super.onPause()
    }
}
