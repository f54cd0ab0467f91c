/*
 * Type token that lets Kodein bind and find SessionManager by type.
 */
package com.dordavex.power

import com.dordavex.power.utils.SessionManager
import org.kodein.di.TypeReference

class SessionManagerTypeRef : TypeReference<SessionManager>()
