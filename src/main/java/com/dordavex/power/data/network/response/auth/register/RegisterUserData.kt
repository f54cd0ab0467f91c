package com.dordavex.power.data.network.response.auth.register

import com.google.gson.annotations.SerializedName

/**
 * An empty memberIDToken means no activation step follows; only the message is shown.
 */
data class RegisterUserData(

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("memberIDToken")
	val memberIDToken: String? = null
)
