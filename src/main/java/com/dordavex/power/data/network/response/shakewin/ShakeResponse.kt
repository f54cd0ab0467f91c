/*
 * Wraps a shake reply, overriding BaseResponse's meta and data so Gson fills them from the "meta"
 * and "data" keys.
 */
package com.dordavex.power.data.network.response.shakewin

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class ShakeResponse(
    @SerializedName("meta")
    override val meta: Meta? = null,

    @SerializedName("data")
    override val data: Data? = null

) : BaseResponse()
