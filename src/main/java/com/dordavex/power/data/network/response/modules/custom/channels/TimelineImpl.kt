/*
 * A read-only view of a track's timing, song identity, lyrics and image, implemented by Timeline,
 * so callers need only these getters.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import com.dordavex.power.data.network.response.base.Image

interface TimelineImpl {
    val remainingSeconds: Int?
    val duration: Int?
    val artistTitle: String?
    val songTitle: String?
    val songID: Int?
    val songType: Int?
    val songLyrics: String?
    val songHasLyrics: Boolean
    val image: Image?
    val hideCounter: Boolean
}
