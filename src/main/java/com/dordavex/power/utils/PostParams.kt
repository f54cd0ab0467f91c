/*
 * Keeps a set of request parameters as one Gson JSON record in shared preferences and flattens it
 * into a string map on demand. setPostParams creates the record on first run and later refreshes
 * only version and language; setToken and changeAppLanguage each edit one field and rewrite the
 * record. Every method re-reads from preferences rather than caching, and the edit methods do
 * nothing until setPostParams has saved a record.
 */
package com.dordavex.power.utils

import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import java.util.HashMap

class PostParams(
        private val context: Context,
        private val localDataManager: LocalDataManager,
){

    private val PAPER_POST_PARAMS_KEY = "defaultRequestParams"

    private val CLIENT = "client"
    private val ANDROID = "android"
    private val DEVICE_TYPE = "deviceType"
    private val BUNDLE_ID = "bundleID"
    private val DEVICE_PLATFORM = "devicePlatform"
    private val DEVICE_ID = "deviceID"
    private val DEVICE_LANG = "lang"
    private val API_VERSION = "version"
    private val TOKEN = "token"

    private val GSON by lazy { Gson() }

    /**
     * An empty stored string, including the default when the key is missing, yields null instead
     * of a parse.
     */
    private fun getPostParamsModel(): PostParamsModel? {
        val postParamsJson = localDataManager.sharedPreference.getString(PAPER_POST_PARAMS_KEY,"").toString()
        return if (postParamsJson.isNotEmpty()){
            GSON.fromJson(postParamsJson,PostParamsModel::class.java)
        }else{
            null
        }
    }

    /**
     * Returns an empty map when nothing is saved, so callers get no keys at all rather than blank
     * values.
     */
    fun getPostParams(): HashMap<String,String>{
        val postParamsModel = getPostParamsModel()
        return hashMapOf<String,String>().also {
            if (postParamsModel != null){
                it[CLIENT] = postParamsModel.client
                it[DEVICE_TYPE] = postParamsModel.deviceType
                it[DEVICE_PLATFORM] = postParamsModel.devicePlatform
                it[DEVICE_ID] = postParamsModel.deviceId
                it[TOKEN] = postParamsModel.token
                it[BUNDLE_ID] = postParamsModel.bundleId
                it[DEVICE_LANG] = postParamsModel.deviceLang
                it[API_VERSION] = postParamsModel.apiVersion
            }
        }
    }

    private fun saveParamsToPaper(
        requestParams: PostParamsModel
    ){
        localDataManager.setSharedPreferenceAsString(
            key= PAPER_POST_PARAMS_KEY,
            value= GSON.toJson(requestParams)
        )
    }

    /**
     * Only the first call fills deviceType "3", devicePlatform "2", the ANDROID_ID and an empty
     * token; later calls keep those and the token, updating just apiVersion and deviceLang.
     */
    fun setPostParams(apiVersion: String, deviceLang: String){

        val postParamsModel = getPostParamsModel()

        if (postParamsModel == null){
            saveParamsToPaper(
                PostParamsModel(
                    client = ANDROID,
                    deviceType = "3",
                    devicePlatform = "2",
                    deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                    token = "",
                    bundleId = context.packageName,
                    deviceLang = deviceLang,
                    apiVersion = apiVersion
                )
            )
        }else{
            if (postParamsModel.apiVersion != apiVersion){
                postParamsModel.apiVersion = apiVersion
            }
            if (postParamsModel.deviceLang != deviceLang){
                postParamsModel.deviceLang = deviceLang
            }
            // The record is rewritten on every call, even when neither value changed.
            saveParamsToPaper(postParamsModel)
        }
    }

    fun setToken(token: String){
        // Before setPostParams has run there is no record, so the token is silently dropped.
        val postParamsModel = getPostParamsModel() ?: return
        postParamsModel.token = token
        saveParamsToPaper(postParamsModel)
    }

    fun changeAppLanguage(deviceLang: String){
        val postParamsModel = getPostParamsModel() ?: return
        postParamsModel.deviceLang = deviceLang
        saveParamsToPaper(postParamsModel)
    }
}
