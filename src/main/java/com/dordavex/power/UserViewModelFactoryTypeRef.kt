/*
 * Type token that lets Kodein look up UserViewModelFactory by type.
 */
package com.dordavex.power

import com.dordavex.power.ui.user.UserViewModelFactory
import org.kodein.di.TypeReference

class UserViewModelFactoryTypeRef : TypeReference<UserViewModelFactory>()
