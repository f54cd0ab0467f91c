/*
 * Forwards an unfollow call to a caller-chosen service URL with its parameters, run through the
 * inherited request wrapper.
 */
package com.dordavex.power.data.repository.user

import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.network.PowerApi

class UserRepository(
    api : PowerApi
) : BaseRepository(api){

    suspend fun unfollowUser(serviceUrl : String,params : HashMap<String,String>) : Any?{
     return request {
          api.getDynamicDataServiceFromUrl(serviceUrl,params)
      }
    }
}
