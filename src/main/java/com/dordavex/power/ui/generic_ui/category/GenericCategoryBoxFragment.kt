/*
 * Lays out category modules as a two-column grid of image tiles instead of the base class's list.
 * fetchedModuleList first gives the shared RecyclerView a margin on every side. It then passes a
 * private Adapter to setFetchedDataToRecyclerView, which overrides the base to install a
 * GridLayoutManager. Each tile shows the module's image at 500 by 500 and its name. Tapping the
 * image pushes a routed fragment built from the module's serviceURL and name onto the activity's
 * multipleStackNavigator.
 */
package com.dordavex.power.ui.generic_ui.category

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordavex.power.R
import com.dordavex.power.base.BaseCategoryAdapter
import com.dordavex.power.base.BaseViewHolder
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.databinding.ItemRowGridBinding
import com.dordavex.power.ui.router.RouterController
import com.dordavex.power.utils.createFragment

class GenericCategoryBoxFragment : GenericCategoryFragmentBase<ModuleItems>() {

    //converts module list to recyclerView
    @Suppress("LocalVariableName")
    override fun fetchedModuleList(list: List<Modules<ModuleItems>>) {
        binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv).apply {
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // setMargins takes pixels, so this is 16 px on each side, not density-scaled.
                val MARGIN = 16
                this.setMargins(MARGIN, MARGIN, MARGIN, MARGIN)
                // Inside this block this is the new LayoutParams, so layoutParams resolves to the
                // RecyclerView's property and installs them on it.
                layoutParams = this
            }
        }

        setFetchedDataToRecyclerView(Adapter(mActivity, list))
    }

    // Recycler view fetched list to recyclerView
    override fun <T : BaseCategoryAdapter<ModuleItems>> setFetchedDataToRecyclerView(adapter: T) {
        binding.root.findViewById<RecyclerView>(R.id.fr_category_and_list_rv).apply {
            // Two spans per row; for example, five modules give three rows, with one tile in the
            // last.
            layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            this.adapter = adapter
        }
    }


    private inner class Adapter(mContext: Context, list: List<Modules<ModuleItems>>) :
        CategoryAdapter(mContext, list) {

        /**
         * Kept here so the inner ViewHolder can index modules by adapter position.
         */
        val list: List<Modules<ModuleItems>> = list

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(
                ItemRowGridBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bindItem(position)
        }

        private inner class ViewHolder(view: ItemRowGridBinding) : BaseViewHolder(view.root) {

            private val imageCover: ImageView = view.itemRowGridIv
            private val title: TextView = view.itemRowGridName

            override fun bindItem(pos: Int) {

                val module = list[pos]
                // setImage is skipped when the module has no image.
                module.image?.let {
                    setImage(
                        image = it,
                        width = 500,
                        height = 500,
                        iv = imageCover
                    )
                }
                title.text = module.name

                // Bound again on each bind, replacing the previous listener, so a recycled tile
                // opens the module now at its position.
                imageCover.setOnClickListener {
                    // The new fragment receives the module's service URL and uses the module name
                    // as its page title.
                    Bundle().apply {
                        putString("serviceUrl", module.serviceURL)
                        putString("pageTitle", module.name)
                        mActivity.multipleStackNavigator.start(
                            createFragment(
                                this, RouterController()
                            )
                        )
                    }
                }

            }

        }

    }
}
