/*
 * Names the lifecycle stages of an activity, from created to destroyed.
 */
package com.dordavex.power.utils

enum class MainActivityState {
    CREATED ,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
