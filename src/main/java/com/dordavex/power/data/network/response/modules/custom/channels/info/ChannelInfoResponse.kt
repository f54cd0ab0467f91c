/*
 * Wraps a channel-info reply: JSON keys "meta" and "data" fill properties overriding BaseResponse
 * members, and data carries the channel payload.
 */
package com.dordavex.power.data.network.response.modules.custom.channels.info

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class ChannelInfoResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,
    @SerializedName("data")
    override val data: Data?
) : BaseResponse()
