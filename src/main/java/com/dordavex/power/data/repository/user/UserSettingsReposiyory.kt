/*
 * Groups the user-settings API calls, each run inside the inherited request block: fetching the
 * profile, changing fields through a caller-given URL, removing and uploading the profile picture,
 * and resetting channel order. The class keeps no state of its own, and only the profile fetch
 * builds its body from the injected PostParams.
 */
package com.dordavex.power.data.repository.user

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.modules.custom.user.profile.UserProfileResponse
import com.dordavex.power.utils.PostParams

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserSettingsReposiyory(
    private val api : PowerApi,
    private val postParams: PostParams
) : ApiRequest(){

    suspend fun getUserProfile() : UserProfileResponse{
       return request {
            // Parameters come from PostParams at call time, so callers pass nothing.
            api.getUserProfile(postParams.getPostParams())
        }
    }

    suspend fun changeUserInformationsByUrl(
        serviceUrl : String,
        params : HashMap<String,String>
    ) : Any?{
        return request {
            api.getDynamicDataServiceFromUrl(serviceUrl,params)
        }
    }

    suspend fun removeUserProfilePic(params : HashMap<String, String>) : Any?{
        return request {
            api.getDynamicDataServiceFromUrl("v3/User/removeProfilePicture",params)
        }
    }

    suspend fun saveProfileImage(
        params : HashMap<String,RequestBody>,
        image: MultipartBody.Part
    ) : Any?{
        return request {
            // The argument order swaps here: the image part goes first.
            api.saveProfileImage(image,params)
        }
    }

    suspend fun resetChannelOrderToDefault(params: HashMap<String, String>) : Any?{
        return request {
            api.getDynamicDataServiceFromUrl("v3/User/saveChannelSort",params)
        }
    }


}
