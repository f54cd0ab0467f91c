/*
 * Captures the Gson type at runtime so Kodein can resolve it.
 */
package com.dordavex.power

import com.google.gson.Gson
import org.kodein.di.TypeReference

class AudioPlayerGsonType : TypeReference<Gson>()
