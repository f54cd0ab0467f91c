/*
 * Captures AuthRepository's type so Kodein can bind and find it.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.auth.AuthRepository
import org.kodein.di.TypeReference

class AuthRepositoryTypeRef : TypeReference<AuthRepository>()
