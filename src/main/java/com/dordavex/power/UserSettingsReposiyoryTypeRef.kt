/*
 * Type token keying UserSettingsReposiyory bindings in the Kodein container.
 */
package com.dordavex.power

import com.dordavex.power.data.repository.user.UserSettingsReposiyory
import org.kodein.di.TypeReference

class UserSettingsReposiyoryTypeRef : TypeReference<UserSettingsReposiyory>()
