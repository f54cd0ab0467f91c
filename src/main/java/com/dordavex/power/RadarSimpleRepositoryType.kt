/*
 * Captures the SimpleRepository type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.SimpleRepository
import org.kodein.di.TypeReference

class RadarSimpleRepositoryType : TypeReference<SimpleRepository>()
