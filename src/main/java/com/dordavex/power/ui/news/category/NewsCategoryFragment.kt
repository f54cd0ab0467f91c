/*
 * Shows fetched news category modules: when the generic category base delivers its module list,
 * the list is wrapped in a NewsCategoryAdapter and handed back to the base's recycler view.
 */
package com.dordavex.power.ui.news.category

import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules
import com.dordavex.power.ui.generic_ui.category.GenericCategoryFragmentBase
import com.dordavex.power.ui.news.category.adapter.NewsCategoryAdapter

class NewsCategoryFragment : GenericCategoryFragmentBase<ModuleItems>() {
    override fun fetchedModuleList(list: List<Modules<ModuleItems>>) {
        val mModuleAdapter = NewsCategoryAdapter(mActivity, list)
        setFetchedDataToRecyclerView(mModuleAdapter)
    }
}
