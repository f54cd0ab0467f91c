package com.dordavex.power.ui.audiocast.view.adapter

/**
 * Visible only within this file.
 */
private const val TOOLTIP_KEY = "powerRadarTooltip"
