/*
 * Shows agenda module categories as a two-column grid of cover images and names, where tapping a
 * cover opens a routed page for that module. The base class calls fetchedModuleList with the
 * fetched modules. It resets the RecyclerView's margins and passes an AgendaAdapter to
 * setFetchedDataToRecyclerView, which sets the grid layout. Each view holder reads its module from
 * the adapter's list by position.
 */
package com.dordavex.power.ui.agenda

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragmentBase
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment

class AgendaCategoryFragment : GenericCategoryFragmentBase<ModuleItems>() {
    override fun fetchedModuleList(list: List<Modules<ModuleItems>>) {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // These margins are in pixels, not dp.
        params.setMargins(16, 16, 16, 16)
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).layoutParams = params
        setFetchedDataToRecyclerView(AgendaAdapter(mActivity, list))
    }

    override fun <T : BaseCategoryAdapter<ModuleItems>> setFetchedDataToRecyclerView(adapter: T) {
        with(requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv)) {
            // Two spans, vertical, not reversed.
            layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            // Tells the RecyclerView that adapter content changes do not resize it.
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }

    inner class AgendaAdapter(mContext: Context, val list: List<Modules<ModuleItems>>) :
        CategoryAdapter(mContext, list) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_row_grid, parent, false)
            return AgendaViewHolder(view)
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates AgendaViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as AgendaViewHolder).bindItem(position)
        }

        inner class AgendaViewHolder(view: View) :
            BaseCategoryAdapter<ModuleItems>.ModuleViewHolder(view) {
            private val ivCover: ImageView = view.findViewById(R.id.item_row_grid_iv)
            private val name: TextView = view.findViewById(R.id.item_row_grid_name)

            override fun bindItem(pos: Int) {
                val modules = list[pos]

                modules.image?.let {
                    // The image is loaded at a 700 by 700 size, and only when the module has one.
                    setImage(it, 700, 700, ivCover)
                }
                name.text = modules.name
                // Only the cover image is clickable, not the name.
                ivCover.setOnClickListener {
                    // The module's service URL and name go into the bundle under "serviceUrl" and
                    // "pageTitle". That bundle and a new RouterController are passed to
                    // createFragment, and the result is started on the activity's
                    // multipleStackNavigator.
                    val bundle = Bundle().apply {
                        putString("serviceUrl", modules.serviceURL)
                        putString("pageTitle", modules.name)
                    }
                    mActivity.multipleStackNavigator.start(
                        createFragment(
                            bundle,
                            RouterController()
                        )
                    )
                }
            }
        }
    }
}
