/*
 * The TypeToken subclass records the generic ListResponse of ModuleItemsForUser, which erasure
 * would otherwise drop before Gson parses it.
 */
package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.custom.user.view.ModuleItemsForUser
import com.dordavex.power.data.network.response.modules.generic.list.ListResponse

class AoLoadTypeToken4 : TypeToken<ListResponse<ModuleItemsForUser?>>()
