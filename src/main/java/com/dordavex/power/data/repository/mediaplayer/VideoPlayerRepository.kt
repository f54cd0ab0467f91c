/*
 * Passes PowerApi to BaseRepository and adds no methods of its own.
 */
package com.dordavex.power.data.repository.mediaplayer

import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.network.PowerApi

class VideoPlayerRepository(
    api: PowerApi
) : BaseRepository(api) {

}
