/*
 * Makes the same API call as fetchDynamicData, but takes the parameter map from the service
 * container's post-params provider on each call.
 */
package com.dordavex.power.services.media

suspend fun PowerMediaService.PowerMediaReposiory.fetchDynamicDataWithPostParams(serviceUrl: String,
                                                    service: PowerMediaService) =
    api.getDynamicDataServiceFromUrl(serviceUrl,service.appContainer.providePostParams().getPostParams())
