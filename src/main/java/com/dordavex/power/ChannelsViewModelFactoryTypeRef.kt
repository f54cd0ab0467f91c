/*
 * Type token that lets Kodein bind and resolve ChannelsViewModelFactory by type.
 */
package com.dordavex.power

import com.dordavex.power.ui.channels.ChannelsViewModelFactory
import org.kodein.di.TypeReference

class ChannelsViewModelFactoryTypeRef : TypeReference<ChannelsViewModelFactory>()
