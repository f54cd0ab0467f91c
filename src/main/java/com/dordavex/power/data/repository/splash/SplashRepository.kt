/*
 * Loads the feed by forwarding the caller's parameter map to PowerApi's feed call inside the
 * inherited request wrapper, with the result typed as FeedResponse.
 */
package com.dordavex.power.data.repository.splash

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.feed.FeedResponse

import java.util.HashMap

class SplashRepository(private val api: PowerApi) : ApiRequest() {
    suspend fun getFeed(params: HashMap<String, String>) = request<FeedResponse> { api.getFeed(params) }
}
