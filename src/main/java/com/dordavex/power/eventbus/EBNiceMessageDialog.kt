/*
 * The icon Int and message are mutable, while color is read-only and defaults to null.
 */
package com.dordavex.power.eventbus

data class EBNiceMessageDialog(
    var icon: Int,
    var message: String,
    val color: Int? = null
)
