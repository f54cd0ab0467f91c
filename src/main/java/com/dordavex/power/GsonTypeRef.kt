/*
 * Captures Gson's type so Kodein can bind and resolve it.
 */
package com.dordavex.power

import com.google.gson.Gson
import org.kodein.di.TypeReference

class GsonTypeRef : TypeReference<Gson>()
