/*
 * Lists nine constants, mixing compact-player show/hide signals with playback-status values.
 */
package com.dordavex.power.services.media

enum class MediaUIActions{
    ShowCompactPlayer,
    HideCompactPlayer,
    LOADING,
    PLAY,
    PAUSE,
    STOP,
    ENDED,
    ERROR,
    UNSELECT
}
