/*
 * Forwards the URL and parameter map unchanged to the API's dynamic-data call.
 */
package com.dordavex.power.services.media

suspend fun PowerMediaService.PowerMediaReposiory.fetchDynamicData(serviceUrl: String, params: HashMap<String,String>) =
    api.getDynamicDataServiceFromUrl(serviceUrl,params)
