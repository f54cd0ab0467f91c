/*
 * Runs a suspend Retrofit call and gives back its body or throws one of the app's exceptions. The
 * body is turned back into JSON with Gson so a "meta" block with a non-200 status can be read.
 * Such server-reported failures are thrown inside the try. The single catch then maps each
 * exception type and passes on whether the failure came from the response.
 */
package com.dordavex.power.data.network

import com.google.gson.Gson
import com.dordavex.power.utils.ApiException
import com.dordavex.power.utils.ApiLoginRequiredException
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.TimeOutException
import org.json.JSONObject
import retrofit2.Response
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Base Class for making API requests
 */
abstract class ApiRequest {

    /**
     * Created on first use and reused by every request on this instance, only to re-serialize
     * bodies for the meta check.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Make an API request and handle errors
     */
    suspend fun <T : Any> request(call: suspend () -> Response<T>): T {

        // Cleared once the server itself reports the error in "meta"
        var errorRelatedWithResponse = true

        try {
            val response = call.invoke()
            if (response.isSuccessful) {
                // A body that does not serialize to a JSON object, such as a list or a null body
                // ("null"), makes this constructor throw; that ends as an ApiException with the
                // flag still true.
                val json = JSONObject(gson.toJson(response.body()))

                if (json.has("meta") && json.get("meta") is JSONObject) {
                    val meta = json.getJSONObject("meta")
                    if (meta.getInt("status") != 200) {

                        val errorCode = meta.getInt("status")
                        if (meta.get("errorMessage") is JSONObject) {
                            errorRelatedWithResponse = false
                            throw Exception(getObjectErrors(meta.get("errorMessage") as JSONObject))
                        } else {
                            val errorMessage = meta.getString("errorMessage")
                            errorRelatedWithResponse = false
                            // Only a 403 with a string message becomes ApiLoginRequiredException;
                            // an object message is never treated as a login failure.
                            if (errorCode == 403){
                                throw ApiLoginRequiredException(errorMessage)
                            } else {
                                throw Exception(errorMessage)
                            }
                        }
                    }
                }

                return response.body() ?: throw Exception("")
            } else {
                throw Exception("")
            }
        } catch (e: Exception) {
            when (e) {
                is CancellationException -> {
                    // Coroutine cancellation passes through unchanged instead of being reported as
                    // an API error.
                    throw e
                }
                is ApiLoginRequiredException -> {
                    throw ApiLoginRequiredException(e.message.toString())
                }
                is NoInternetException -> {
                    throw NoInternetException()
                }
                is SocketTimeoutException -> {
                    throw TimeOutException()
                }
                else -> {
                    throw ApiException(e.message.toString(), errorRelatedWithResponse)
                }
            }
        }
    }

    /**
     * Custom Error display on Object Response.
     */
    private fun getObjectErrors(errorMessageOBJ: JSONObject): String {
        val stringBuilder = StringBuilder()

        /*Translate errorMessage <JSON-Object> to error <String>*/
        val keys: Iterator<*> = errorMessageOBJ.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            // For {"email":"taken","phone":"invalid"} this builds "- taken \n- invalid \n", one
            // line per key in keys() order.
            stringBuilder.append("- ${errorMessageOBJ[key]} \n")
        }

        return stringBuilder.toString()
    }
}
