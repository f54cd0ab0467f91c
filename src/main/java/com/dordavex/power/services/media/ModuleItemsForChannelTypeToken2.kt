package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.channels.ModuleItemsForChannel

// Gson type token for ModuleItemsForChannel
class ModuleItemsForChannelTypeToken2 : TypeToken<ModuleItemsForChannel>() {
}
