/*
 * Captures ChannelListResponse as a Gson TypeToken so JSON can be parsed into it.
 */
package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.channels.ChannelListResponse

class AoLoadTypeToken5 : TypeToken<ChannelListResponse>()
