/*
 * Pairs each content kind with an integer code; use value, since declaration order differs.
 */
package com.dordavex.power.utils

enum class ItemTypes(val value: Int) {
    POWERMOJI(6),
    PODCAST(2),
    DJSET(4),
    CHANNEL(7),
    SONGS(1),
    VIDEO(5),
}
