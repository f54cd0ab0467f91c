/*
 * Subclassing TypeReference captures AppDatabase as a Kodein key, generics included.
 */
package com.dordavex.power

import com.dordavex.power.data.db.AppDatabase
import org.kodein.di.TypeReference

class AppDatabaseTypeRef : TypeReference<AppDatabase>()
