/*
 * Persists the signed-in user's session in shared preferences through LocalDataManager and exposes
 * typed getters over it. setLogin writes the login flag, token, landing URL, subscription JSON and
 * profile picture, posts EBOnLogin(true), then pushes the token into PostParams and registers the
 * user id with OneSignal. logOut clears those keys, the PostParams token and the OneSignal id,
 * then posts EBOnLogin(false). Image and SubscriptionInfo are stored as Gson JSON, and an empty
 * string means absent, so readers fall back to default-constructed objects. Stream quality and the
 * snowflake flag use their own keys and are left untouched by logOut.
 */
package com.dordavex.power.utils

import android.content.Context
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.dordavex.power.data.network.response.auth.SubscriptionInfo
import com.dordavex.power.data.network.response.base.Image
import com.dordavex.power.eventbus.EBOnLogin

class SessionManager(
    private val context: Context,
    private val localDataManager: LocalDataManager,
    private val postParams: PostParams,
    private val GSON: Gson
) {
    private val keyUserToken = "userToken"
    private val keyUserIsLoggedIn = "isLoggedIn"
    private val keyUserId = "userId"
    private val keyUserProfilePic = "userProfilePic"
    private val keyUserSnowFlake = "userSnowFlake"
    private val keyUserStreamQuality = "userStreamQuality"
    private val keySubscriptionInfo = "userSubscriptionInfo"
    /**
     * The only public key; the others are private to this class.
     */
    val keyUserLandingUrl = "userLandingUrl"

    fun setLogin(isLoggedIn: Boolean, token: String?, userID: Int?, image: Image?, landingUrl: String?, subscriptionInfo: SubscriptionInfo?) {
        localDataManager.setSharedPreferenceAsBoolean(keyUserIsLoggedIn, isLoggedIn)
        localDataManager.setSharedPreferenceAsString(keyUserToken, token ?: "")
        localDataManager.setSharedPreferenceAsString(keyUserLandingUrl, landingUrl ?: "")
        // A null subscriptionInfo stores an empty string rather than removing the key, which
        // getUserSubscriptionInfo reads back as a default SubscriptionInfo.
        localDataManager.setSharedPreferenceAsString(keySubscriptionInfo, subscriptionInfo?.let { GSON.toJson(it) } ?: "")
        updateUserProfilePic(image)
        //EventBus
        try {
            eventBus.post(EBOnLogin(true))
        } catch (e: Exception) {
            debug("e:$e")
        }

        // A null token leaves PostParams unchanged, even though the stored token was just written
        // as an empty string above.
        token?.let { postParams.setToken(token) }
        // A null userID keeps any previously stored id and OneSignal external id.
        userID?.let {
            localDataManager.setSharedPreferenceAsInt(keyUserId, userID)
            OneSignal.setExternalUserId(userID.toString());
        }
    }


    fun getUserProfilePic(): Image {
        val string = this.localDataManager.sharedPreference.getString(keyUserProfilePic, "").toString()
        // A non-empty stored string is parsed back with Gson; otherwise a fresh default Image is
        // returned.
        return if (string.isNotEmpty()) GSON.fromJson(string, Image::class.java) else Image()
    }

    fun getUserSubscriptionInfo(): SubscriptionInfo {
        val string = this.localDataManager.sharedPreference.getString(keySubscriptionInfo, "").toString()
        return if (string.isNotEmpty()) GSON.fromJson(string, SubscriptionInfo::class.java) else SubscriptionInfo()
    }


    fun getUserLandingUrl(): String = this.localDataManager.sharedPreference.getString(keyUserLandingUrl, "") ?: ""

    fun removeUserProfilePic() {
        this.localDataManager.removeSharedPreference(keyUserProfilePic)
    }

    fun updateUserProfilePic(image: Image?) {
        // Null removes the key instead of storing JSON, so getUserProfilePic then returns a
        // default Image.
        image?.let { localDataManager.setSharedPreferenceAsString(keyUserProfilePic, GSON.toJson(image)) }
            ?: removeUserProfilePic()
    }

    fun getUserId(): Int {
        // Returns 0 when no user id has been stored.
        return this.localDataManager.sharedPreference.getInt(keyUserId, 0)
    }

    fun isLoggedIn(): Boolean {
        return this.localDataManager.sharedPreference.getBoolean(keyUserIsLoggedIn, false)
    }

    fun getToken(): String {
        return localDataManager.sharedPreference.getString(keyUserToken, "") ?: ""
    }

    fun updateUserSnowFlakeStatus(par: Boolean) {
        localDataManager.setSharedPreferenceAsBoolean(keyUserSnowFlake, par)
    }

    fun getUserSnowFlakesIsActive(): Boolean {
        return localDataManager.sharedPreference.getBoolean(keyUserSnowFlake, false)
    }


    fun addUserStreamQuality(par: Int) {
        localDataManager.setSharedPreferenceAsInt(keyUserStreamQuality, par)
    }

    fun getUserStreamQuality(): Int {
        // Returns -1 when no stream quality has been stored.
        return localDataManager.sharedPreference.getInt(keyUserStreamQuality, -1)
    }

    fun logOut() {
        postParams.setToken("")
        logOutFacebook()

        localDataManager.removeSharedPreference(keyUserToken)
        localDataManager.removeSharedPreference(keyUserId)
        localDataManager.removeSharedPreference(keyUserIsLoggedIn)
        localDataManager.removeSharedPreference(keyUserLandingUrl)
        localDataManager.removeSharedPreference(keySubscriptionInfo)
        removeUserProfilePic()
        OneSignal.removeExternalUserId();
        //EventBus
        try {
            eventBus.post(EBOnLogin(false))
        } catch (e: Exception) {
            debug("e:$e")
        }
    }
}
