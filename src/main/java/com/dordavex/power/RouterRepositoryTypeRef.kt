/*
 * Type token that lets Kodein bind and resolve RouterRepository by type.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.router.RouterRepository
import org.kodein.di.TypeReference

class RouterRepositoryTypeRef : TypeReference<RouterRepository>()
