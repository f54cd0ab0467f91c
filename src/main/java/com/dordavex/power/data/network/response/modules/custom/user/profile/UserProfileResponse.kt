package com.dordavex.power.data.network.response.modules.custom.user.profile

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.auth.Session
import com.dordavex.power.data.network.response.base.BaseResponse
import com.dordavex.power.data.network.response.base.Meta

/**
 * Reply of v3/User/profile: the logged-in member's own profile as a Session.
 */
data class UserProfileResponse(@field:SerializedName("meta")
                               override val meta: Meta? = null,

                               @field:SerializedName("data")
                               override val data: Session? = null) : BaseResponse()
