/*
 * Binds Session items to user rows with avatar, name, separator and a follow/unfollow button.
 * Tapping a row opens that user's profile in the MainActivity navigator's "users" stack. Tapping
 * the button reports the user id and row position to mCallback, which the owning screen assigns.
 * The button's tag holds keyFollowTag or keyUnFollowTag so the owner can later tell which action
 * the button offers.
 */
package com.dordavex.power.ui.user.list.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.mikhaellopez.circularimageview.CircularImageView
import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseListAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show
import com.dordavex.power.utils.toColor
import android.widget.RelativeLayout
import android.widget.TextView

class UserListAdapter(
    val mContext : Context,
    val list: List<Session>,
    val keyFollowTag : String,
    val keyUnFollowTag : String) : BaseListAdapter(mContext, list) {
    /**
     * Stays unassigned until the owning screen sets it; the button handler checks isInitialized
     * before calling it.
     */
    lateinit var mCallback : UserListCallback

    interface UserListCallback{
        fun followUnFollowUser(userID : Int, pos : Int)
    }

    /**
     * Each row is inflated from item_row_user_list, and the holder looks up its views once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_row_user_list, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        val viewHolder = holder as UserViewHolder
        viewHolder.bindItem(position)
        holder.itemView.setOnClickListener {
            // Uses the position captured when this row was bound.
            val myItem = list[position]

            // own profile gets its own page title
            val title = if (mActivityContext.sessionManager.getUserId() == myItem.ID) {
                mActivityContext.resources.getString(R.string.myprofile_page_title)
            } else {
                mActivityContext.resources.getString(R.string.profile_page_title)
            }
            // A null serviceURL becomes the text "null" through toString().
            val bundle = mActivityContext.setDefaultRouterParams(
                myItem.serviceURL.toString(),
                title)

            // The context must be a MainActivity, or this cast throws when a row is tapped.
            val mainActivity = mContext as MainActivity

            mainActivity.multipleStackNavigator.start(createFragment(bundle, RouterController()), "users")
        }
    }

    private inner class UserViewHolder(view : View) : BaseViewHolder(view){
        val ivUserProfile : CircularImageView = view.findViewById(R.id.item_row_user_list_iv_user)
        val txtUserName : TextView = view.findViewById(R.id.item_row_user_list_txt_username)
        val btnFollowUnfollow : MaterialButton = view.findViewById(R.id.item_row_user_list_btn_follow_unfollow)
        val mSeperator : RelativeLayout = view.findViewById(R.id.item_row_user_list_seperator)
        override fun bindItem(pos: Int) {
            val item = list[pos] as Session
            txtUserName.text = item.fullName
            val image = item.image
            // With an image, the circle turns white and the picture loads at 150 by 150. Without
            // one, the login icon shows on the main background color.
            if(image != null){
                ivUserProfile.circleColor = Color.WHITE
                this@UserListAdapter.setImage(image, 150, 150, ivUserProfile)
            }else{
                val color = R.color.main_background.toColor(mActivityContext)
                ivUserProfile.circleColor = color
                ivUserProfile.setImageResource(R.drawable.ic_actionbar_login)
            }

            // no separator under the last row
            if(list.isNotEmpty() && list.size-1 == pos){
                mSeperator.hide()
            }else{
                mSeperator.show()
            }

            val myUserID = item.ID
            // No follow button is set up for the signed-in user's own row (a recycled row hides it).
            btnFollowUnfollow.hide()
            if(myUserID != mActivityContext.sessionManager.getUserId()){
                val following = item.following
                // A null following keeps the button hidden even for other users. True gives the
                // unfollow text with keyUnFollowTag, and false gives the follow text with
                // keyFollowTag.
                if(following != null) {
                    btnFollowUnfollow.show()
                    if (following) {
                        btnFollowUnfollow.text =
                            mActivityContext.resources.getString(R.string.my_profile_btn_txt_unfollow)
                        btnFollowUnfollow.tag = keyUnFollowTag
                    } else {
                        btnFollowUnfollow.text =
                            mActivityContext.resources.getString(R.string.my_profile_btn_txt_follow)
                        btnFollowUnfollow.tag = keyFollowTag
                    }
                    btnFollowUnfollow.setOnClickListener {
                        if (this@UserListAdapter::mCallback.isInitialized) {
                            // A missing ID is sent as 0, and pos is the bind-time position the
                            // owner uses to find this row's button again.
                            mCallback.followUnFollowUser(item.ID ?: 0, pos)
                        }
                    }
                }
            }
        }
    }
}
