/*
 * Type token that lets Kodein bind and find LocalDataManager by type.
 */
package com.dordavex.power

import com.dordavex.power.utils.LocalDataManager
import org.kodein.di.TypeReference

class LocalDataManagerTypeRef : TypeReference<LocalDataManager>()
