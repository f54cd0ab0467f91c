/*
 * Passes a caller-chosen URL and its string parameters to PowerApi's dynamic-URL call through the
 * inherited request wrapper.
 */
package com.dordavex.power.data.repository.powermoji

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

import java.util.HashMap

class PowerMojiRepository(
    private val api: PowerApi
) : ApiRequest() {

    suspend fun getDynamicDataServiceFromUrl(
            requestUrl: String,
            params: HashMap<String, String>
    ) = request<Any> {
        api.getDynamicDataServiceFromUrl(requestUrl, params)
    }
}
