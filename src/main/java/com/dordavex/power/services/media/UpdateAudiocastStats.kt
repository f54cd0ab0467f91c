/*
 * Sends the stats parameters to the fixed updateStats path through the repository.
 */
package com.dordavex.power.services.media

suspend fun PowerMediaService.updateAudiocastStats(params: HashMap<String, String>) = repository.getDynamicDataServiceFromUrl("v3/Tools/updateStats", params)
