/*
 * Holds a read-only Boolean that is false when the class is constructed without arguments.
 */
package com.dordavex.power.eventbus

data class EBOnLogin(val onLogin: Boolean = false)
