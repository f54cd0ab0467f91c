/*
 * Kodein binding function that builds a GenericListViewModel.Factory from a SimpleRepository,
 * PostParams and Gson, each resolved from the current container by its type token. Each invoke
 * repeats all three lookups and constructs a new Factory.
 */
package com.dordavex.power

import com.google.gson.Gson
import com.dordavex.power.data.repository.SimpleRepository
import com.dordavex.power.ui.generic_ui.list.GenericListViewModel
import com.dordavex.power.utils.PostParams
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgBindingKodein

object GenericListViewModelFactoryProvider : Function1<NoArgBindingKodein<*>, GenericListViewModel.Factory> {
    override fun invoke(bindingKodein: NoArgBindingKodein<*>): GenericListViewModel.Factory {

        // A null tag selects the untagged binding; if no binding exists, Kodein throws rather than
        // returning null.
        val simpleRepo: SimpleRepository = bindingKodein.dkodein.
                Instance(TT(SimpleRepositoryTypeRef()), null)

        val postParams: PostParams = bindingKodein.dkodein.
        Instance(TT(PostParamsTypeRef()), null)

        val gson: Gson = bindingKodein.dkodein.Instance(TT(GsonTypeRef()), null)

        return GenericListViewModel.Factory(simpleRepo ,postParams, gson)
    }
}
