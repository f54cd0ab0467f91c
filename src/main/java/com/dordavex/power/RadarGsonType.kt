/*
 * Captures the Gson type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.google.gson.Gson
import org.kodein.di.TypeReference

class RadarGsonType : TypeReference<Gson>()
