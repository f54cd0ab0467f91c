/*
 * Keeps a PowerApi under the ApiRequest base, with no methods of its own.
 */
package com.dordavex.power.data.repository.dashboard

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi

class DashBoardRepository(
    private val api: PowerApi
) : ApiRequest() {
}
