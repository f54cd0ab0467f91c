/*
 * Records VideoCastViewModelFactory's full type as a Kodein binding key.
 */
package com.dordavex.power

import com.dordavex.power.ui.videocast.VideoCastViewModelFactory
import org.kodein.di.TypeReference

class VideoCastViewModelFactoryTypeRef : TypeReference<VideoCastViewModelFactory>()
