/*
 * Shows a user profile as a RecyclerView whose rows are either one profile header or module
 * containers, each holding a nested horizontal or vertical list of items. getItemViewType picks
 * the row kind, and onCreateViewHolder and onBindViewHolder dispatch on it to HeaderViewHolder or
 * UserModuleViewHolder. The mutable profileInfo session is shared state: the header renders it,
 * and every navigation click copies its name and ID into router bundles. updateHeader replaces
 * profileInfo before rebinding. Clicks open RouterController fragments through the MainActivity
 * navigator, and follow or find-friend actions go to UserViewCallback, which must be assigned
 * before those clicks have any effect.
 */
package com.dordavex.power.ui.user.view.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.mikhaellopez.circularimageview.CircularImageView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.user.settings.UserSettingsFragment
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.debug
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor

/**
 * mContext is cast to MainActivity in several click handlers and in bindItem, so it must be a
 * MainActivity or those casts throw. keyUnFollowTag and keyFollowTag are written to the follow
 * button's tag to record which action it currently shows.
 */
class UserViewAdapter(val mContext: Context, val list: List<Modules<ModuleItemsForUser>>,
                      var profileInfo: Session?,
                      val keyUnFollowTag: String,
                      val keyFollowTag: String)

    : BaseCategoryAdapter<ModuleItemsForUser>(mContext, list) {

    /**
     * Every click handler that uses this checks isInitialized first, so leaving it unset makes
     * follow and find-friend clicks do nothing instead of throwing.
     */
    lateinit var mCallback: UserViewCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header type is only returned by getItemViewType below; every other type gets the
        // module container layout.
        return if (viewType == itemHeaderType) {
            val view = inflater.inflate(R.layout.header_user_view, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_row_module_container, parent, false)
            return UserModuleViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts are safe only because onCreateViewHolder creates exactly these holder classes
        // for the same view types.
        if (holder.itemViewType == itemHeaderType) {
            val currentItem = holder as HeaderViewHolder
            currentItem.bindItem(position)
        } else {
            val currentItem = holder as UserModuleViewHolder
            currentItem.bindItem(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A row is the header when its module's type string is the literal "itemHeaderType"; that
        // string is mapped to the int constant of the same name, and every other row keeps the
        // base class's type.
        return if (list[position].type == "itemHeaderType") {
            itemHeaderType
        } else super.getItemViewType(position)
    }

    /**
     * Defaults to item_row_horizontal with a horizontal LinearLayoutManager. For example,
     * displayType equal to verticalModule swaps in item_row_vertical with a vertical manager, and
     * any other value stays horizontal.
     */
    override fun setModuleItems(recyclerView: RecyclerView, listOfModule: List<ModuleItemsForUser>, moduleItemsFor: Modules<ModuleItemsForUser>, displayType: Int,itemType : String) {
        super.setModuleItems(recyclerView, listOfModule, moduleItemsFor, displayType,itemType)
        var adapter = UserModuleItemAdapter(R.layout.item_row_horizontal, mContext, listOfModule, moduleItemsFor, displayType)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        if (displayType == verticalModule) {
            adapter = UserModuleItemAdapter(R.layout.item_row_vertical, mContext, listOfModule, moduleItemsFor, displayType)
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
        recyclerView.adapter = adapter
    }

    /**
     * Rebinds the header in place without notifying the adapter. It wraps the given holder's
     * existing itemView in a fresh HeaderViewHolder, which repeats the findViewById lookups, and
     * binds it. currentView must therefore be the header row, or the casts in the holder's init
     * fail.
     */
    fun updateHeader(currentView: RecyclerView.ViewHolder, newSessionInfo: Session) {
        profileInfo = newSessionInfo
        val currentItem = HeaderViewHolder(currentView.itemView)
        currentItem.bindItem(0)
    }

    /**
     * Fills the profile header and wires its buttons. Every value comes from profileInfo, so the
     * position argument is ignored.
     */
    private inner class HeaderViewHolder(view: View) : BaseViewHolder(view) {
        val ivUserProfile: CircularImageView
        val txtUserName: TextView
        val txtFollowingCount: TextView
        val txtFollowersCount: TextView
        val txtCollectionCount: TextView
        val txtRadarCount: TextView

        val btnFollowUnfollow: MaterialButton
        val btnFollowersBox: LinearLayout
        val btnFollowingBox: LinearLayout
        val btnCollectionBox: LinearLayout
        val btnRadarBox: LinearLayout

        /**
         * The casts require header_user_view to contain every one of these IDs with these widget
         * types.
         */
        init {
            this.ivUserProfile = view.findViewById<View>(R.id.fr_my_profile_iv_user_logo) as CircularImageView
            this.txtUserName = view.findViewById<View>(R.id.fr_my_profile_txt_user_name) as TextView
            this.txtFollowingCount = view.findViewById<View>(R.id.fr_my_profile_btn_following_count) as TextView
            this.txtFollowersCount = view.findViewById<View>(R.id.fr_my_profile_btn_followers_count) as TextView
            this.txtCollectionCount = view.findViewById<View>(R.id.fr_my_profile_btn_collection_count) as TextView
            this.txtRadarCount = view.findViewById<View>(R.id.fr_my_profile_txt_myradar_count) as TextView
            this.btnFollowUnfollow = view.findViewById<View>(R.id.fr_my_profile_btn_follow_unfollow) as MaterialButton
            this.btnFollowersBox = view.findViewById<View>(R.id.fr_my_profile_btn_followers_box) as LinearLayout
            this.btnFollowingBox = view.findViewById<View>(R.id.fr_my_profile_btn_following_box) as LinearLayout
            this.btnCollectionBox = view.findViewById<View>(R.id.fr_my_profile_btn_collection_box) as LinearLayout
            this.btnRadarBox = view.findViewById<View>(R.id.fr_my_profile_btn_myradar_box) as LinearLayout
        }

        /**
         * Counts fall back to 0 when profileInfo or the field is null. For example, a null session
         * shows "0" in all three boxes.
         */
        override fun bindItem(pos: Int) {
            txtUserName.text = profileInfo?.fullName
            txtFollowingCount.text = (profileInfo?.followingCount ?: 0).toString()
            txtFollowersCount.text = (profileInfo?.followerCount ?: 0).toString()
            txtCollectionCount.text = (profileInfo?.playlistCount ?: 0).toString()

            // The let block ends in an assignment, so it yields Unit. The elvis branch therefore
            // runs only when profileInfo or its image is null, which shows the placeholder
            // drawable with the background-coloured ring.
            profileInfo?.image?.let {
                setImage(it, 210, 210, ivUserProfile)
                ivUserProfile.circleColor = Color.WHITE
            }?: let {
                ivUserProfile.setImageResource(R.drawable.ic_actionbar_login)
                ivUserProfile.circleColor = R.color.main_background.toColor(mActivityContext)
            }

            // A null profile counts as another user and takes the else branch below.
            val isCurrentUser = profileInfo != null && profileInfo!!.ID == mActivityContext.sessionManager.getUserId()

            // For the signed-in user, the button becomes "find friends", the avatar opens
            // settings, the activity's settings button is shown, and the radar box is made
            // visible.
            if (isCurrentUser) {
                btnFollowUnfollow.show()
                btnFollowUnfollow.text = mActivityContext.resources.getString(R.string.my_profile_btn_txt_find_friends)

                // find friends listener
                btnFollowUnfollow.setOnClickListener {
                    if (this@UserViewAdapter::mCallback.isInitialized) {
                        mCallback.findFriend()
                    }
                }

                // show user settings
                ivUserProfile.setOnClickListener {
                    // Opening settings from the avatar also requires an active login, as well as
                    // matching IDs.
                    if (mActivityContext.sessionManager.isLoggedIn()) {
                        (mContext as MainActivity).multipleStackNavigator.start(createFragment(null, UserSettingsFragment()),"users")
                    }
                }
                (mContext as MainActivity).showUserSettingsButton(true)

                // radar module
                txtRadarCount.text = profileInfo?.radarCount.toString()
                // The radar box is shown only here and hidden in the other-user branch, so a
                // recycled header never keeps the wrong state.
                btnRadarBox.show()
                btnRadarBox.setOnClickListener {
                    // The radar list is opened through the generic router with a single space as
                    // its subtitle.
                    val mCurrentBundle = mActivityContext.setDefaultRouterParams("v3/Route/get?url=/radar/list/", " ")
                    (mContext as MainActivity).multipleStackNavigator.start(createFragment(mCurrentBundle, RouterController()))
                }
            } else {
                (mContext as MainActivity).showUserSettingsButton(false)
                // update following value
                profileInfo?.following?.let { isFollowing ->
                    btnFollowUnfollow.show()

                    // Label and tag are set together, so the tag always names the action the
                    // button text offers.
                    if (isFollowing) {
                        btnFollowUnfollow.text = mActivityContext.resources.getString(R.string.my_profile_btn_txt_unfollow)
                        btnFollowUnfollow.tag = keyUnFollowTag
                    } else {
                        btnFollowUnfollow.text = mActivityContext.resources.getString(R.string.my_profile_btn_txt_follow)
                        btnFollowUnfollow.tag = keyFollowTag
                    }

                    // follow and unfollow listeners
                    btnFollowUnfollow.setOnClickListener {
                        if (this@UserViewAdapter::mCallback.isInitialized) {
                            // Sends the viewed profile's ID, 0 when there is none, and a fixed 0
                            // as itemPos.
                            mCallback.followUnFollowUser(profileInfo?.ID ?: 0, 0)
                        }
                    }
                }

                // hide radar module for other users
                btnRadarBox.hide()
            }

            // These three listeners are set in both branches, so they work for the signed-in user
            // and for others.
            btnFollowingBox.setOnClickListener {
                followUnfollow("v3/User/following", mActivityContext.resources.getString(R.string.user_list_txt_following))
            }
            btnFollowersBox.setOnClickListener {
                followUnfollow("v3/User/followers", mActivityContext.resources.getString(R.string.user_list_txt_followers))
            }
            btnCollectionBox.setOnClickListener {
                // The profile ID is appended to the playlists route. For example, ID 42 gives
                // "v3/Route/get?url=/playlists/list/42", and the user's full name becomes the
                // subtitle.
                val mCurrentBundle = mActivityContext.setDefaultRouterParams(
                        "v3/Route/get?url=/playlists/list/${profileInfo?.ID.toString()}",
                        "${profileInfo?.fullName}")
                ((mContext as MainActivity)).multipleStackNavigator.start(createFragment(mCurrentBundle, RouterController()))
            }
        }

        /**
         * Builds router params with the full name as subtitle, nests a bundle holding "userID"
         * under the key "bundle", and starts the fragment with "users" as the second argument. The
         * user ID is 0 when no profile is set.
         */
        private fun followUnfollow(serviceURL: String, subtitle: String) {
            val mCurrentBundle = mActivityContext.setDefaultRouterParams(serviceURL,
                    "${profileInfo?.fullName}")
            val bundle = Bundle()
            bundle.putInt("userID", profileInfo?.ID?: 0)
            mCurrentBundle.putBundle("bundle", bundle)
            (mContext as MainActivity).multipleStackNavigator.start(createFragment(mCurrentBundle, RouterController()),"users")
        }
    }

    /**
     * Adds one behaviour to the base module row: tapping the title opens that module's full list,
     * scoped to the viewed user.
     */
    private inner class UserModuleViewHolder(view: View) : BaseCategoryAdapter<ModuleItemsForUser>.ModuleViewHolder(view) {
        override fun bindItem(pos: Int) {
            super.bindItem(pos)
            // open the module's full list for this user
            moduleTitleClickableContainer.setOnClickListener {
                // The row is read from list at click time, using the position captured when the
                // row was bound.
                val modules = list[pos]
                val mCurrentBundle = mActivityContext.setDefaultRouterParams(modules.serviceURL.toString(),
                        "${profileInfo?.fullName}")
                val bundle = Bundle()
                bundle.putInt("userID", profileInfo?.ID?: 0)
                mCurrentBundle.putBundle("bundle", bundle)
                mActivityContext.multipleStackNavigator.start(createFragment(mCurrentBundle, RouterController()))
            }
        }
    }

    /**
     * Adapter for the items inside one module. It has a single view type and inflates whichever
     * layout setModuleItems chose.
     */
    private inner class UserModuleItemAdapter(val itemLayoutId: Int, mContext: Context,
                                              val listOfModule: List<ModuleItemsForUser>,
                                              val moduleItem: Modules<ModuleItemsForUser>, val displayType: Int)
        : BaseCategoryAdapter<ModuleItemsForUser>.ModuleItemAdapter(itemLayoutId, mContext, listOfModule, moduleItem, displayType) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(itemLayoutId, parent, false)
            return UserItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val currentItem = holder as UserItemViewHolder
            currentItem.bindItem(position)
        }

        private inner class UserItemViewHolder(view: View) : BaseCategoryAdapter<ModuleItemsForUser>.ModuleItemAdapter.ModuleItemViewHolder(view) {

            /**
             * Runs the base binding first, then chooses a cover based on how many items the entry
             * holds.
             */
            override fun bindItem(pos: Int) {
                super.bindItem(pos)

                val mCurrentItem = listOfModule.get(pos)

                // Four or more items get a multi-image collage: the single cover is hidden and
                // ivCoverMultiple must exist in the layout. For example, itemCount 2 falls to the
                // next branch, and 0 adds no cover here.
                if (mCurrentItem.itemCount >= 4) {
                    ivCover.hide()
                    ivCoverMultiple!!.show()
                    setMultipleImages(
                            mCurrentItem.imageSet,
                            ivCoverMultiple!!,
                            45,
                            180
                    )
                } else if (mCurrentItem.itemCount in 1..3) {
                    // For 1 to 3 items, only the first image is shown, at 180 by 180. A null
                    // imageSet passes null to setImage.
                    setImage(mCurrentItem.imageSet?.get(0), 180, 180, ivCover)
                }

                view.setOnClickListener {

                    // AudioCast entries that carry media only write their media, DJ-set flag and
                    // description to the debug log. Navigation happens only in the else branch.
                    if (moduleItem.appClass.equals("AudioCast") && mCurrentItem.media != null) {
                       val media = mCurrentItem.media
                        val isdjset = mCurrentItem.isDJset
                        val desc = mCurrentItem.description
                        debug("media:" + media+", isdjset:"+isdjset+", desc:"+desc)

                    } else {

                        // Every other entry opens its own serviceURL through the router, with the
                        // same nested userID bundle used by the module title.
                        val mCurrentBundle = mActivityContext.setDefaultRouterParams(mCurrentItem.serviceURL.toString(),
                                "${profileInfo?.fullName}")
                        val bundle = Bundle()
                        bundle.putInt("userID", profileInfo?.ID?: 0)
                        mCurrentBundle.putBundle("bundle", bundle)

                        mActivityContext.multipleStackNavigator.start(createFragment(mCurrentBundle, RouterController()))
                    }
                }
            }
        }
    }


    /**
     * Implemented by the screen hosting the adapter. findFriend is reached only from the signed-in
     * user's header, and followUnFollowUser only from another user's header.
     */
    interface UserViewCallback {
        fun followUnFollowUser(userID: Int, itemPos: Int)
        fun findFriend()
    }
}
