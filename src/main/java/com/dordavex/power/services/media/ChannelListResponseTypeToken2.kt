package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse

// Gson type token for ChannelListResponse
class ChannelListResponseTypeToken2 : TypeToken<ChannelListResponse>() {
}
