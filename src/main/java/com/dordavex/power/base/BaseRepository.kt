/*
 * Base for repositories that hold the PowerApi client and an optional database, and that fetch
 * data from any service URL with a parameter map through request.
 */
package com.dordavex.power.base

import com.dordavex.power.data.db.AppDatabase
import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

abstract class BaseRepository (internal val api: PowerApi, private val db: AppDatabase?) : ApiRequest() {

    constructor(api: PowerApi) : this(api, null)

    open suspend fun getDataFromURL(serviceURL: String, params: HashMap<String, String>) : Any =
            request { api.getDynamicDataServiceFromUrl(serviceURL, params) }
}
