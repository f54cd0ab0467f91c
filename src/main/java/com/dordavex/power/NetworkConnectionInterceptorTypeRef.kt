/*
 * Type token keying NetworkConnectionInterceptor bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.data.network.NetworkConnectionInterceptor
import org.kodein.di.TypeReference

class NetworkConnectionInterceptorTypeRef : TypeReference<NetworkConnectionInterceptor>()
