/*
 * Captures the PowerApi type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.network.PowerApi
import org.kodein.di.TypeReference

class SearchFriendPowerApiType : TypeReference<PowerApi>()
