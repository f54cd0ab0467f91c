package com.dordavex.power.services.media

/**
 * What the player is playing. value is what bundles and media-browser extras carry as an Int.
 */
enum class PlayerType(val value: Int) {
    Channel(1), Audiocast(2), Chart(3), Powermoji(4)
}
