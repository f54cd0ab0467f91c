/*
 * Adds no members; only hands the API to BaseRepository.
 */
package com.dordavex.power.data.repository

import com.dordavex.power.base.BaseRepository
import com.dordavex.power.data.network.PowerApi

class SimpleRepository(
    api: PowerApi
) : BaseRepository(api)
