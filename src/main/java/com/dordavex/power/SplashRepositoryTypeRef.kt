/*
 * Records SplashRepository's full type as a Kodein lookup key.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.splash.SplashRepository
import org.kodein.di.TypeReference

class SplashRepositoryTypeRef : TypeReference<SplashRepository>()
