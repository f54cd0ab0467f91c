/*
 * Shows a fetched list of modules as a two-column grid of image tiles with titles, and opens a
 * module's service page when its image is tapped. The base class hands the loaded list to
 * fetchedModuleList, which resets the recycler view's layout parameters, wraps the list in
 * PowerMojiAdapter and passes it to setFetchedDataToRecyclerView. That method sets the grid layout
 * and attaches the adapter. Each view holder then binds its item by position from the adapter's
 * list.
 */
package com.dordavex.power.ui.powermoji.category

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

class PowerMojiCategoryFragment : GenericCategoryFragmentBase<ModuleItems>() {

    override fun <T : BaseCategoryAdapter<ModuleItems>> setFetchedDataToRecyclerView(adapter: T) {
        // Two spans, vertical, not reversed: positions 0 and 1 fill the first row, and 2 and 3 the
        // next.
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).layoutManager = GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).adapter = adapter
    }

    override fun fetchedModuleList(list: List<Modules<ModuleItems>>) {
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // setMargins takes pixels, so this is 16 px on each side rather than 16 dp.
        params.setMargins(16, 16, 16, 16)
        requireView().findViewById<RecyclerView>(R.id.fr_category_and_list_rv).layoutParams = params
        setFetchedDataToRecyclerView(PowerMojiAdapter(mActivity, list))
    }

    /**
     * The list is kept as a property so inner view holders can read items by adapter position.
     */
    internal inner class PowerMojiAdapter(mContext: Context, val list: List<Modules<ModuleItems>>) : CategoryAdapter(mContext, list) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_row_grid, parent, false)
            return PowerMojiViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only PowerMojiViewHolder
            // instances.
            with(holder as PowerMojiViewHolder) {
                bindItem(position)
            }
        }

        inner class PowerMojiViewHolder(itemView: View) : BaseCategoryAdapter<ModuleItems>.ModuleViewHolder(itemView) {
            private val imageCover: ImageView = itemView.findViewById(R.id.item_row_grid_iv)
            private val txtMojiTitle: TextView = itemView.findViewById(R.id.item_row_grid_name)

            override fun bindItem(pos: Int) {
                val module = list[pos]
                // A null image skips loading; otherwise it is loaded into the tile at 500 by 500.
                module.image?.apply {
                    this@PowerMojiAdapter.setImage(this, 500, 500, imageCover)
                }
                txtMojiTitle.text = module.name
                // Opens the module's service page in a router fragment
                imageCover.setOnClickListener {

                    val bundle = Bundle()
                    // These two keys go into the bundle handed to createFragment with the
                    // RouterController.
                    bundle.putString("serviceUrl", module.serviceURL)
                    bundle.putString("pageTitle", module.name)
                    mActivity.multipleStackNavigator.start(createFragment(bundle, RouterController()))
                }
            }
        }
    }

}
