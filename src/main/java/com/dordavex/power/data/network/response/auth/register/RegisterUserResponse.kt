package com.dordavex.power.data.network.response.auth.register

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

/**
 * Reply of v3/User/register: data carries the message to show and the member token the
 * activation code is sent with.
 */
data class RegisterUserResponse(

	@SerializedName("meta")
	override val meta: Meta? = null,

	@SerializedName("data")
	override val data: RegisterUserData? = null
) : BaseResponse()
