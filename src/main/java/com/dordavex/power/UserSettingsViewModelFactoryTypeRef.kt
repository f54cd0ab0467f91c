/*
 * Captures UserSettingsViewModelFactory's type so Kodein can bind and find it.
 */
package com.dordavex.power

import com.dordavex.power.ui.user.settings.UserSettingsViewModelFactory
import org.kodein.di.TypeReference

class UserSettingsViewModelFactoryTypeRef : TypeReference<UserSettingsViewModelFactory>()
