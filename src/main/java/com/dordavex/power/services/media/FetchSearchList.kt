/*
 * Passes the keyword parameter map straight to the API's search-list call.
 */
package com.dordavex.power.services.media

suspend fun PowerMediaService.PowerMediaReposiory.fetchSearchList(params: HashMap<String, String>) =
        api.getSearchListByKeyword(params)
