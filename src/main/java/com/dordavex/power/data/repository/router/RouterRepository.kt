/*
 * Sends a service URL and string parameters to PowerApi's dynamic-URL call via the inherited
 * request helper, with the result typed as Any.
 */
package com.dordavex.power.data.repository.router

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

import java.util.HashMap

class RouterRepository(
    private val api: PowerApi
) : ApiRequest() {
    suspend fun getData(
        serviceUrl: String, params: HashMap<String, String>
    ) = request<Any> {
        api.getDynamicDataServiceFromUrl(serviceUrl, params)
    }
}
