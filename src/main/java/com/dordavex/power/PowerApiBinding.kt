package com.dordavex.power

import com.dordavex.power.data.network.NetworkConnectionInterceptor
import com.dordavex.power.data.network.PowerApi
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

// Built through the companion's invoke operator of PowerApi.
val PowerApiBinding = { it: NoArgSimpleBindingKodein<Any> ->
    PowerApi(it.dkodein.Instance(TT(object : TypeReference<NetworkConnectionInterceptor>() {}), null))
}
