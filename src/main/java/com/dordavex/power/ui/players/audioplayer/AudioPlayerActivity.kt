package com.dordavex.power.ui.players.audioplayer

/**
 * Fixed key for the stream quality tooltip. It is file-private, so only this file can use it.
 */
private const val STREAM_QUALITY_TOOLTIP_KEY = "powerStreamQualityTooltipKey"
