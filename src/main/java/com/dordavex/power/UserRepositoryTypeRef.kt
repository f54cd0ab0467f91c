/*
 * Captures UserRepository as a generic type token for Kodein bindings.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.user.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryTypeRef : TypeReference<UserRepository>()
