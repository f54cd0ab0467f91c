/*
 * Asks the repository for dynamic data by URL alone, passing no parameters.
 */
package com.dordavex.power.services.media

suspend fun PowerMediaService.getDeServiceData(serviceUrl: String) =
    repository.getDynamicDataServiceFromUrl(serviceUrl)
