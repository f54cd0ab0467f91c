/*
 * Type token that lets Kodein bind and resolve PowerApi by type.
 */
package com.dordavex.power

import com.dordavex.power.data.network.PowerApi
import org.kodein.di.TypeReference

class PowerApiTypeRef : TypeReference<PowerApi>()
