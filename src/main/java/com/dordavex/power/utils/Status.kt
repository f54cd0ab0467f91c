package com.dordavex.power.utils

/**
 * Outcome of a request as the screens observe it. value is the error code a media browser
 * receives in its playback state.
 */
enum class Status(val value: Int) {
    LOADING(1), SUCCESS(2), API_ERROR(3), NO_NETWORK(4), TIMEOUT(5), LOGIN_REQUIRED(6), MISSING_PARAMETER(7), NOT_FOUND(8)
}
