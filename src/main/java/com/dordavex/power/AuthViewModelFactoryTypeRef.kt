/*
 * Type token keying AuthViewModelFactory bindings and lookups in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.ui.auth.viewmodel.AuthViewModelFactory
import org.kodein.di.TypeReference

class AuthViewModelFactoryTypeRef : TypeReference<AuthViewModelFactory>()
