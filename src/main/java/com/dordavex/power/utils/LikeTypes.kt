/*
 * Pairs the like and dislike choices with integer codes 1 and 2.
 */
package com.dordavex.power.utils

enum class LikeTypes(val value: Int) {
    LIKE(1),
    DISLIKE(2)
}
