/*
 * Gson payload holding one optional message, null when the JSON lacks it.
 */
package com.dordavex.power.data.network.response.auth.forgotpassword

import com.google.gson.annotations.SerializedName

data class Data(

	@SerializedName("message")
	val message: String? = null
)
