/*
 * Builds the app's shared services on demand and hands out the same instances. Each property is
 * created lazily on first access and then reused. The local data manager and the Gson instance are
 * built once and passed into the other services, so all of them share that state. The provide
 * methods only return these cached objects.
 */
package com.dordavex.power

import android.content.Context
import com.google.gson.Gson
import com.dordavex.power.services.sleepmode.SleepModeActions
import com.dordavex.power.utils.AppConfig
import com.dordavex.power.utils.LocalDataManager
import com.dordavex.power.utils.PostParams
import com.dordavex.power.utils.SessionManager

class AppContainer(context: Context) {
    internal val localDataManager by lazy { LocalDataManager(context) }
    internal val postParams by lazy { PostParams(context, localDataManager) }
    internal val GSON by lazy { Gson() }

    /**
     * The session manager depends on the local data manager, post params and Gson, so asking for
     * it first also creates those three.
     */
    private val sessionManager by lazy { SessionManager(context, localDataManager, postParams, GSON) }
    private val sleepModeActions by lazy { SleepModeActions(context, localDataManager, GSON) }
    private val appConfig by lazy { AppConfig(localDataManager, GSON) }



    fun provideSessionManager(): SessionManager {
        return sessionManager
    }

    fun provideGSON(): Gson {
        return GSON
    }

    fun providePostParams(): PostParams {
        return postParams
    }

    fun provideLocalDataManager(): LocalDataManager {
        return localDataManager
    }

    fun provideSleepModeActions(): SleepModeActions {
        return sleepModeActions
    }

    fun provideAppConfig(): AppConfig {
        return appConfig
    }
}
