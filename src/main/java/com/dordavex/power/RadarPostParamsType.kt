/*
 * Captures the PostParams type at runtime for Kodein lookups by type.
 */
package com.dordavex.power

import com.dordavex.power.utils.PostParams
import org.kodein.di.TypeReference

class RadarPostParamsType : TypeReference<PostParams>()
