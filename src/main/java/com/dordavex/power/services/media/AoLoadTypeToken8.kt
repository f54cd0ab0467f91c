/*
 * The TypeToken subclass records the generic ListResponse of ModuleItemsForAudiocast, which
 * erasure would otherwise drop before Gson parses it.
 */
package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.audiocast.ModuleItemsForAudiocast
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse

class AoLoadTypeToken8 : TypeToken<ListResponse<ModuleItemsForAudiocast?>>()
