/*
 * Wraps a Data payload and a Meta block, which Gson maps from the data and meta keys, as a
 * BaseResponse subtype.
 */
package com.dordavex.power.data.network.response.auth.forgotpassword

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

data class ReminderEmailResponse(

	@SerializedName("data")
	override val data: Data? = null,

	@SerializedName("meta")
	override val meta: Meta? = null
) : BaseResponse()
