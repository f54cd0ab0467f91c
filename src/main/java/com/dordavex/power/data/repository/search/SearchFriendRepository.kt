/*
 * Runs a keyword search by handing the caller's parameter map to PowerApi's search call inside the
 * inherited request wrapper.
 */
package com.dordavex.power.data.repository.search

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.modules.custom.search.ModuleItemsForSearch
import com.dordavex.power.data.network.response.modules.generic.category.CategoryResponse
import com.dordavex.power.data.network.response.modules.generic.category.Modules

import java.util.HashMap

class SearchFriendRepository(
    private val api: PowerApi
) : ApiRequest() {
    /**
     * The type argument fixes the result as a category response whose modules hold search items;
     * the map goes straight through.
     */
    suspend fun getSearchListByKeyword(params: HashMap<String, String>) = request<CategoryResponse<Modules<ModuleItemsForSearch>>> { api.getSearchListByKeyword(params) }
}
