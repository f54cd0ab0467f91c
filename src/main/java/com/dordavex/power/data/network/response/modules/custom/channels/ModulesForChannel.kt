/*
 * Extends the generic Modules container for channel modules with two display flags, which Gson
 * reads from showArtwork and playingSongInfo and which are false when absent.
 */
package com.dordavex.power.data.network.response.modules.custom.channels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dordavex.power.data.network.response.modules.generic.category.Modules

data class ModulesForChannel<T>(
        @SerializedName("showArtwork")
        val showArtwork: Boolean = false,
        @SerializedName("playingSongInfo")
        val playingSongInfo: Boolean = false
) : Modules<T>(), Parcelable
