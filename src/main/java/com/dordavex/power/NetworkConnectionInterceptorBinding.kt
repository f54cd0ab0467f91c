/*
 * Builds a NetworkConnectionInterceptor from the Android Context bound in the container.
 */
package com.dordavex.power

import android.content.Context
import com.dordavex.power.data.network.NetworkConnectionInterceptor
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * The container needs an untagged Context binding for this lookup to resolve.
 */
val NetworkConnectionInterceptorBinding = { it: NoArgSimpleBindingKodein<Any> ->
    NetworkConnectionInterceptor(it.dkodein.Instance(TT(object : TypeReference<Context>() {}), null))
}
