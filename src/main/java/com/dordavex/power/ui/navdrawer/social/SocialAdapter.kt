/*
 * Shows social-link icons in a RecyclerView and opens a row's URL in a web view when it is tapped.
 * The list may be null, in which case the count is 0 and no rows are bound. The holder picks a
 * drawable from the item's name string.
 */
package com.dordavex.power.ui.navdrawer.social

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.R
import com.dordavex.power.base.BaseAdapter
import com.dordavex.power.data.network.response.feed.SocialList

class SocialAdapter(
    context: Context,
    private val resource: Int,
    private val list: ArrayList<SocialList>?
) : BaseAdapter(context) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return SocialViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows rather than an exception.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SocialViewHolder).bindItem(position)

        holder.itemView.setOnClickListener {
            // The position is captured at bind time. A null item or a null URL makes the tap do
            // nothing.
            val item = list?.get(position)
            item?.URL?.let { URL -> mActivityContext.openWebView(URL) }

        }

    }

    /**
     * Unlike the drawer holder, this one extends RecyclerView.ViewHolder directly, and bindItem is
     * its own method rather than an override.
     */
    inner class SocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivIcon : ImageView = itemView.findViewById(R.id.row_social_item_image)

        fun bindItem(position: Int) {
            val item = list?.get(position)

            if(item != null) {
                if (item.name != null) {
                    // Only these four exact names set an icon. Any other name, or a null name or
                    // item, sets no image in this method.
                    item.name.let { name ->
                        when (name) {
                            "twitterIcon" -> {
                                ivIcon.setImageResource(R.drawable.ic_twitter)
                            }
                            "instagramIcon" -> {
                                ivIcon.setImageResource(R.drawable.ic_instagram)
                            }
                            "facebookIcon" -> {
                                ivIcon.setImageResource(R.drawable.ic_facebook)
                            }
                            "youtubeIcon" -> {
                                ivIcon.setImageResource(R.drawable.ic_youtube)
                            }
                        }
                    }
                }
            }

        }

    }

}
