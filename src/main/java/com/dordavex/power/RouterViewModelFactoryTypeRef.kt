/*
 * Captures RouterViewModelFactory as a generic type token for Kodein lookups.
 */
package com.dordavex.power

import com.dordavex.power.ui.router.RouterViewModelFactory
import org.kodein.di.TypeReference

class RouterViewModelFactoryTypeRef : TypeReference<RouterViewModelFactory>()
