/*
 * Shows the drawer menu rows in a RecyclerView and sends a tapped row to login, to a web view, or
 * to a fragment on the main activity's navigator. onBindViewHolder fills the row through the inner
 * holder and attaches a click handler that reads the same list entry to choose one of those three
 * routes. selectedItem is shared state: the click handler writes it and bindItem reads it to color
 * the highlighted row. That is why a full notifyDataSetChanged follows each fragment navigation.
 */
package com.dordavex.power.ui.navdrawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.MainActivity
import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.feed.MenuItem
import com.dordavex.power.ui.alarm.list.AlarmListFragment
import com.dordavex.power.ui.auth.LoginChooseActivity
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.ui.settings.SettingsFragment
import com.dordavex.power.utils.createFragment
import com.dordavex.power.utils.hide
import com.dordavex.power.utils.show

/**
 * On fragment routes the context is cast to MainActivity, so the adapter must be built with that
 * activity as its context, or the cast throws ClassCastException.
 */
class NavigationDrawerAdapter(
    val context: Context,
    private val resource: Int,
    private val list: ArrayList<MenuItem>
) : BaseAdapter(context) {

    /**
     * Highlight index; the starting value -1 highlights no row.
     */
    var selectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return NavDrawerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NavDrawerViewHolder).bindItem(position)

        // The handler reads list[position] using the position captured when this row was bound.
        holder.itemView.setOnClickListener {

            val bundle = Bundle()
            // Every fragment route gets both keys; the Alarm and Settings branches then overwrite
            // pageTitle with a string resource.
            bundle.putString("serviceUrl", list[position].serviceURL)
            bundle.putString("pageTitle", list[position].name)

            // requiresLogin is nullable, and only an explicit true with no session leads to login.
            // This route closes the drawer but leaves selectedItem unchanged.
            if (list[position].requiresLogin == true && !mActivityContext.sessionManager.isLoggedIn()) {

                mActivityContext.openActivity(LoginChooseActivity::class.java)

                val layout: DrawerLayout? = this.mActivityContext.binding.root.findViewById(R.id.drawer_layout)

                layout?.closeDrawer(GravityCompat.START)

            } else {

                // externalType 1 opens URL in a web view, and a null URL makes the tap do nothing.
                // Either way the drawer stays open and the highlight is unchanged, since those
                // steps exist only in the fragment branch.
                if (list[position].externalType != null && list[position].externalType == 1) {
                    list[position].URL?.let { it1 -> mActivityContext.openWebView(it1) }
                } else {
                    val activity = context as MainActivity

                    // appClass is matched exactly and is case-sensitive. Any other value,
                    // including null, goes to RouterController, which receives the row's
                    // serviceUrl and its name as pageTitle.
                    when (list[position].appClass) {
                        "Alarm" -> {
                            bundle.putString(
                                "pageTitle",
                                this.mActivityContext.resources.getString(R.string.txt_alarm_page_title)
                            )
                            val fragment = createFragment(bundle, AlarmListFragment())
                            activity.multipleStackNavigator.start(fragment)
                        }
                        "Settings" -> {

                            bundle.putString(
                                "pageTitle",
                                this.mActivityContext.resources.getString(R.string.txt_settings_page_title)
                            )
                            val fragment = createFragment(bundle, SettingsFragment())
                            activity.multipleStackNavigator.start(fragment)
                        }
                        else -> {
                            val fragment = createFragment(bundle, RouterController())
                            activity.multipleStackNavigator.start(fragment)
                        }
                    }

                    // The drawer is looked up by id at click time; if it is not found, the safe
                    // call skips closing it.
                    val layout: DrawerLayout? = this.mActivityContext.binding.root.findViewById(R.id.drawer_layout)

                    layout?.closeDrawer(GravityCompat.START)

                    // Tapping row 3 sets selectedItem to 3. The full refresh rebinds every row, so
                    // the previously highlighted row goes back to transparent.
                    selectedItem = position
                    notifyDataSetChanged()
                }
            }

        }


    }


    private inner class NavDrawerViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val ivIcon: ImageView = itemView.findViewById(R.id.row_nav_drawer_item_image)
        private val tvTitle: TextView = itemView.findViewById(R.id.row_nav_drawer_item_title)
        private val badge: TextView = itemView.findViewById(R.id.badge)

        override fun bindItem(pos: Int) {
            val menu: MenuItem = list[pos]
            setImage(menu.image, 0, 0, ivIcon, 1)
            tvTitle.text = menu.name
            // A null badge is hidden; any non-null badge is shown in its string form.
            if (menu.badge == null) {
                badge.hide()
            } else {
                badge.show()
                badge.text = menu.badge.toString()
            }
            // Both branches set a background because holders are reused; a row that is no longer
            // selected must be reset to transparent. The initial -1 matches no position.
            if (selectedItem >= 0 && selectedItem == pos) {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selected_item
                    )
                )
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.transparent
                    )
                )
            }
        }
    }

}
