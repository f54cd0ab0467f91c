/*
 * Subclassing Gson's TypeToken keeps the nested CategoryResponse generic type at runtime, so Gson
 * can deserialize it despite erasure.
 */
package com.dordavex.power.services.media

import com.google.gson.reflect.TypeToken
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.ModuleItems
import com.dordavex.power.data.network.response.modules.generic.category.Modules

class AoLoadTypeToken1 : TypeToken<CategoryResponse<Modules<ModuleItems?>>>()
