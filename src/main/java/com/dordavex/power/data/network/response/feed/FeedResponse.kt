/*
 * Gson model for a feed reply that maps the JSON "data" and "meta" keys onto the two properties
 * overridden from BaseResponse.
 */
package com.dordavex.power.data.network.response.feed

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class FeedResponse(
    @SerializedName("data")
    override val data: FeedData? = null,

    @SerializedName("meta")
    override val meta: Meta? = null

) : BaseResponse()
