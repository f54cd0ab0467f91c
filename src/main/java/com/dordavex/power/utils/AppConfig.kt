/*
 * Stores a Config as Gson JSON in shared preferences under one fixed key and reads it back,
 * returning a new default Config when nothing is stored. forceAuth parses the stored JSON again on
 * every call.
 */
package com.dordavex.power.utils

import com.google.gson.Gson
import com.dordavex.power.data.network.response.feed.Config

class AppConfig(
    private val localDataManager: LocalDataManager,
    private val GSON: Gson
) {

    private val PAPER_APP_CONFIG_KEY = "appConfigKey"

    fun add(config: Config) {
        val input = GSON.toJson(config)
        localDataManager.setSharedPreferenceAsString(PAPER_APP_CONFIG_KEY, input)
    }

    fun read(): Config {
        return localDataManager.sharedPreference.getString(PAPER_APP_CONFIG_KEY, "").let { json ->
            var mList: Config = Config()
            if (json.orEmpty().isNotEmpty()) {
                mList = GSON.fromJson(json, Config::class.java)
            }
            return mList
        }
    }

    fun forceAuth(): Boolean =
        read().forceAuth
}
