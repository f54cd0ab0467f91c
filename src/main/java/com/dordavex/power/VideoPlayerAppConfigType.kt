/*
 * Captures the AppConfig type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.utils.AppConfig
import org.kodein.di.TypeReference

class VideoPlayerAppConfigType : TypeReference<AppConfig>()
