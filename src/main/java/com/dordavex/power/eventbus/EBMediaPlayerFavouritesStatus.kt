/*
 * Pairs two mutable Int identifiers, favID and itemID, which can be reassigned after construction.
 */
package com.dordavex.power.eventbus

data class EBMediaPlayerFavouritesStatus(var favID: Int, var itemID: Int)
