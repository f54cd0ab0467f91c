/*
 * Declares the language contract used by settings: choosing a language by list index, applying a
 * language code to a Configuration and the request parameters, and reading the stored choice back
 * as an index, display text or code.
 */
package com.dordavex.power.ui.settings

import android.content.Context
import android.content.res.Configuration
import com.dordavex.power.utils.LocalDataManager
import com.dordavex.power.utils.PostParams

interface LocaleHelper {

    fun setLocale(
        context: Context,
        indexOfLanguage: Int,
        localDataManager: LocalDataManager,
        postParams: PostParams
    ): Configuration

    fun updateLanguage(
        context: Context,
        language: String,
        postParams: PostParams
    ): Configuration

    /**
     * The returned index uses the same numbering that setLocale accepts.
     */
    fun getPreferabledLanguageOfIndex(localDataManager: LocalDataManager): Int

    fun getPreferabledLanguageOfDisplayText(localDataManager: LocalDataManager): String

    fun getPreferabledLanguage(localDataManager: LocalDataManager): String

}
