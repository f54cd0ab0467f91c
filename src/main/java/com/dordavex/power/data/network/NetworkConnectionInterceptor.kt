/*
 * Application-level OkHttp interceptor that lets a request proceed only when isInternetAvaibable
 * reports a connection, and otherwise fails it with NoInternetException before any network work;
 * errors from the chain are rethrown unchanged.
 */
package com.dordavex.power.data.network

import android.content.Context
import com.dordavex.power.utils.NoInternetException
import com.dordavex.power.utils.isInternetAvaibable
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkConnectionInterceptor (context: Context) : Interceptor {

    /**
     * PowerApi reads this to build its post params.
     */
    internal val applicationContext: Context = context.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (isInternetAvaibable(applicationContext)){
            return try {
                chain.proceed(chain.request())
            } catch (e: Exception) {
                synchronized(this) {
                    throw e
                }
            }
        }
        synchronized(this) {
            throw NoInternetException()
        }
    }
}
