/*
 * Fetches channel data from a caller-given service URL through PowerApi, wrapping each call in the
 * inherited request helper. Default post parameters come from the shared PostParams.
 */
package com.dordavex.power.data.repository.channels

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse
import com.dordavex.power.utils.PostParams

class ChannelsRepository(
    private val api: PowerApi,
    private val postParams: PostParams,
) : ApiRequest() {

    suspend fun getChannelList(serviceUrl: String): ListResponse<ModuleItemsForChannel> {
        return request {
            api.getChannelList(serviceUrl, postParams.getPostParams())
        }
    }

    suspend fun getDynamicDataServiceFromUrl(
        serviceUrl: String,
        params: HashMap<String, String>? = null
    ): Any {
        // Only a null map falls back to the PostParams defaults; an empty map is still sent as
        // given, with nothing merged in.
        val updatedParams = params ?: postParams.getPostParams()
        return request {
            api.getDynamicDataServiceFromUrl(serviceUrl, updatedParams)
        }
    }
}
