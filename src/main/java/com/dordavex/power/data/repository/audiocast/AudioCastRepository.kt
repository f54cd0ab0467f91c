/*
 * Sends a GET-style call for a caller-chosen URL and parameter map to PowerApi through the
 * inherited request wrapper.
 */
package com.dordavex.power.data.repository.audiocast

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

class AudioCastRepository(
    private val api: PowerApi
) : ApiRequest() {

    /**
     * The result is untyped, so callers must cast it.
     */
    suspend fun getDynamicDataServiceFromUrl(requestUrl: String, params: HashMap<String, String>): Any {
        return request {
            api.getDynamicDataServiceFromUrl(requestUrl, params)
        }
    }
}
