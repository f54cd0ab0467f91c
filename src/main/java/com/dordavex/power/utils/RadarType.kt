/*
 * Radar categories with integer codes; Dj, Songs and Videocast share 2.
 */
package com.dordavex.power.utils

enum class RadarType(val value: Int) {

    Program(1),
    Dj(2),
    Songs(2),
    Videocast(2)
    ;
}
