/*
 * Named TypeReference subclass that keeps AuthRepository readable as a runtime type argument.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.auth.AuthRepository
import org.kodein.di.TypeReference

class AuthRepositoryTypeReference : TypeReference<AuthRepository>()
