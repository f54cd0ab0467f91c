/*
 * Subclassing TypeReference records ChannelsRepository as a Kodein lookup key.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.channels.ChannelsRepository
import org.kodein.di.TypeReference

class ChannelsRepositoryTypeRef : TypeReference<ChannelsRepository>()
