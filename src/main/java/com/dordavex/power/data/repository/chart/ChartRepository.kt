/*
 * Holds a PowerApi under the ApiRequest base and adds no methods.
 */
package com.dordavex.power.data.repository.chart

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

class ChartRepository(
    private val api: PowerApi
) : ApiRequest() {
}
