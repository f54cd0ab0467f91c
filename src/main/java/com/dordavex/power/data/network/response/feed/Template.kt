/*
 * Describes a set of theme colours and styles that Gson maps from the JSON keys named in each
 * SerializedName annotation; it has no behaviour of its own.
 */
package com.dordavex.power.data.network.response.feed

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves its field null instead of
 * failing. Most values are strings, but statusBarStyleLightContent is a nullable Int.
 * navigationBarBGImage is typed Any, so Gson fills it with whatever JSON shape arrives, such as a
 * map, a list, a string or a Double.
 */
data class Template(
        @SerializedName("primaryButtonColor") val primaryButtonColor: String? = null,
        @SerializedName("appMainColor") val appMainColor: String? = null,
        @SerializedName("navigationBarBGImage") val navigationBarBGImage: Any? = null,
        @SerializedName("primaryButtonTitleColor") val primaryButtonTitleColor: String? = null,
        @SerializedName("menuBGColor") val menuBGColor: String? = null,
        @SerializedName("navigationBarTextColor") val navigationBarTextColor: String? = null,
        @SerializedName("navigationBarBarTintColor") val navigationBarBarTintColor: String? = null,
        @SerializedName("badgeTextColor") val badgeTextColor: String? = null,
        @SerializedName("tabBarTintColor") val tabBarTintColor: String? = null,
        @SerializedName("appMainTextColor") val appMainTextColor: String? = null,
        @SerializedName("defaultButtonColor") val defaultButtonColor: String? = null,
        @SerializedName("statusBarStyleLightContent") val statusBarStyleLightContent: Int? = null,
        @SerializedName("menuTextColor") val menuTextColor: String? = null,
        @SerializedName("navigationBarTintColor") val navigationBarTintColor: String? = null,
        @SerializedName("defaultButtonTitleColor") val defaultButtonTitleColor: String? = null,
        @SerializedName("badgeBGColor") val badgeBGColor: String? = null,
        @SerializedName("activityIndicatorColor") val activityIndicatorColor: String? = null
)
