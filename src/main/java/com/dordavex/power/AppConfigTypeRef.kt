/*
 * Type token that lets Kodein bind and look up AppConfig by type.
 */
package com.dordavex.power

import com.dordavex.power.utils.AppConfig
import org.kodein.di.TypeReference

class AppConfigTypeRef : TypeReference<AppConfig>()
