package com.dordavex.power.services.media

/**
 * Player commands. Both names and ordinals change if entries are renamed or reordered.
 */
enum class MediaActions {
    ReleasePlayer,LOADING,PLAY,PAUSE,STOP,NEXT_TRACK,PREV_TRACK,SHUFFLE_MODE,BACKWARD_TRACK,FAST_FORWARD_TRACK
    ,UPDATE_QUALITY
}
