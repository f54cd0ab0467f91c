/*
 * Holds a single mutable Int seek position that can be reassigned after creation.
 */
package com.dordavex.power.eventbus

data class EBMediaPlayerOnProgressChanged(var seekPosition: Int)
