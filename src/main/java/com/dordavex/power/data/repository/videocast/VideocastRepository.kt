/*
 * Adds no members of its own and only passes the given PowerApi to BaseRepository.
 */
package com.dordavex.power.data.repository.videocast

import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.network.PowerApi

class VideocastRepository(api: PowerApi) : BaseRepository(api)
