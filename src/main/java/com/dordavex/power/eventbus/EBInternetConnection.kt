/*
 * Holds one Boolean flag; two instances are equal exactly when their flags match.
 */
package com.dordavex.power.eventbus

data class EBInternetConnection(val isAvailable: Boolean)
