/*
 * Holds app-wide settings that Gson parses from a "config" object, with each JSON key set by
 * SerializedName. Fields declared var can be changed after parsing, while val fields keep their
 * parsed value. hlsEnabled is read as a number, not a boolean.
 */
package com.dordavex.power.data.network.response.feed

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor that Gson can
 * use, so keys missing from the JSON keep these values (audicastStatsMinSeconds stays 60, for
 * example).
 */
data class Config(
    @SerializedName("forceAuth")
    var forceAuth: Boolean = false,
    @SerializedName("howto")
    val howto : Boolean = false ,
    @SerializedName("hls_enabled")
    val hlsEnabled: Int = 0,
    @SerializedName("audicastStatsMinSeconds")
    val audicastStatsMinSeconds: Int = 60,
    @SerializedName("sliderAutoScrollInterval")
    val sliderAutoScrollInterval: Int = 8,
    @SerializedName("videocastStatsMinSeconds")
    val videocastStatsMinSeconds: Int = 15,
    @SerializedName("activationCodeLength")
    val activationCodeLength: Int = 6,
    @SerializedName("subscriptionEnabled")
    val subscriptionEnabled: Boolean = false,
    @SerializedName("powerRadar")
    var powerRadar: Boolean = false,
    @SerializedName("snowFlakes")
    var snowFlakes: Boolean = false,
    @SerializedName("monitoringOrder")
    var monitoringOrder: Boolean = false,
    @SerializedName("defaultQualityIndex")
    var defaultQualityIndex: Int = 0,
    @SerializedName("availableQualities")
    var availableQualities: List<String>? = null
)
