/*
 * Mutable holder for the client, device, token, bundle, language and API version values.
 */
package com.dordavex.power.utils

data class PostParamsModel(
    var client: String,
    var deviceType: String,
    var devicePlatform: String,
    var deviceId: String,
    var token: String,
    var bundleId: String,
    var deviceLang: String,
    var apiVersion: String
)
