/*
 * Bundles three Int timing values with a PlayerType, and all four fields are mutable.
 */
package com.dordavex.power.eventbus

import com.dordavex.power.services.media.PlayerType

data class EBMediaPlayerTimerInfo(
    var duration: Int,
    var currentPosition: Int,
    var remainingSecond: Int,
    var playerType: PlayerType)
