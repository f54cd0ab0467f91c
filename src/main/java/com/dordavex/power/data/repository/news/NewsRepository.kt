/*
 * Fetches news from a caller-given URL through the generic dynamic-data endpoint. Callers must
 * supply the full parameter map, because no defaults are added.
 */
package com.dordavex.power.data.repository.news

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

class NewsRepository(
    private val api: PowerApi,
) : ApiRequest() {

    suspend fun getNewsFromUrl(
        serviceUrl: String,
        params: HashMap<String, String>
    ): Any {
        return request {
            api.getDynamicDataServiceFromUrl(serviceUrl, params)
        }
    }
}
