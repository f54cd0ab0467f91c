/*
 * Declares the per-sound notification channel contract, with the active channel ID kept through
 * LocalDataManager.
 */
package com.dordavex.power.services.onesignal

import android.content.Context
import android.net.Uri

import com.dordavex.power.utils.LocalDataManager

interface OneSignalController {
    /**
     * Returns the channel ID that the caller then routes the notification to.
     */
    fun createChannel(soundURI: Uri?, soundName: String, ctx: Context, localDataManager: LocalDataManager): String
    fun removeChannelID(channelID: String, ctx: Context)
    fun saveChannelID(channelID: String, localDataManager: LocalDataManager)
    fun getChannelID(localDataManager: LocalDataManager): String
}
