/*
 * Passes registration, login, password reminder, activation-code and Facebook login calls straight
 * to PowerApi, each wrapped in the request helper inherited from ApiRequest. The repository holds
 * no state of its own, and parameter maps go through unchanged.
 */
package com.dordavex.power.data.repository.auth

import com.dordavex.power.data.network.ApiRequest
import com.dordavex.power.data.network.PowerApi
import com.dordavex.power.data.network.response.auth.forgotpassword.ReminderEmailResponse
import com.dordavex.power.data.network.response.auth.login.LoginUserResponse
import com.dordavex.power.data.network.response.auth.register.RegisterUserResponse

class AuthRepository(
    private val api: PowerApi
) : ApiRequest() {


    suspend fun registerUser(params: Map<String, String>): RegisterUserResponse {
        return request {
            api.registerUser(params)
        }
    }

    suspend fun loginUser(params: Map<String, String>): LoginUserResponse {
        return request {
            api.loginUser(params)
        }
    }

    suspend fun reminderEmail(params: Map<String, String>): ReminderEmailResponse {
        return request {
            api.reminderEmail(params)
        }
    }

    /**
     * Activation yields a LoginUserResponse, the same type as login, rather than a registration
     * response.
     */
    suspend fun sendRegisterActivationCode(params: Map<String, String>): LoginUserResponse {
        return request {
            api.sendRegisterActivationCode(params)
        }
    }

    /**
     * Unlike the other methods, this one takes a HashMap and maps to the API's
     * loginUserWithFacebook.
     */
    suspend fun userLoginWithFacebook(params: HashMap<String, String>): LoginUserResponse {
        return request {
            api.loginUserWithFacebook(params)
        }
    }
}
