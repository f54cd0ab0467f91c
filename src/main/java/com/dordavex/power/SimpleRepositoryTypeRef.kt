/*
 * Captures SimpleRepository's type so Kodein can bind and resolve it.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.SimpleRepository
import org.kodein.di.TypeReference

class SimpleRepositoryTypeRef : TypeReference<SimpleRepository>()
