/*
 * Maps a settings list index to a language code, stores it under one preference key, and applies
 * it by changing the default locale, building a Configuration and updating the request parameters.
 * setLocale stores the choice and then delegates to updateLanguage, which returns the
 * Configuration for the caller. The three getters read the same key. When nothing is stored they
 * fall back to the current default language, and they map anything other than Turkish to English.
 */
package com.dordavex.power.ui.settings

import android.content.Context
import android.content.res.Configuration
import com.dordavex.power.utils.LocalDataManager
import com.dordavex.power.utils.PostParams
import java.util.Locale

class LocaleHelperImpl : LocaleHelper {

    companion object {
        private const val TR = 0
        private const val EN = 1
    }

    override fun setLocale(
        context: Context,
        indexOfLanguage: Int,
        localDataManager: LocalDataManager,
        postParams: PostParams
    ): Configuration {
        // Only index TR gives "tr"; any other value, for example 5 or -1, gives "en".
        val language = if (indexOfLanguage == TR) "tr" else "en"
        localDataManager.setSharedPreferenceAsString("Locale.Helper.Selected.Language", language)
        return updateLanguage(context, language, postParams)
    }

    override fun updateLanguage(
        context: Context,
        language: String,
        postParams: PostParams
    ): Configuration {
        val locale = Locale(language)
        // This changes what Locale.getDefault() returns later, including the getters' fallback
        // when no preference is stored.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        context.createConfigurationContext(configuration)
        postParams.changeAppLanguage(language)
        return configuration
    }

    override fun getPreferabledLanguageOfIndex(localDataManager: LocalDataManager): Int {
        val selectedLanguage = localDataManager.sharedPreference.getString(
            "Locale.Helper.Selected.Language", ""
        ) ?: ""

        // With nothing stored and a default language of "de", the fallback yields "de", which maps
        // to EN.
        return when (selectedLanguage.ifEmpty { Locale.getDefault().language }) {
            "tr" -> TR
            "en" -> EN
            else -> EN
        }
    }

    override fun getPreferabledLanguageOfDisplayText(localDataManager: LocalDataManager): String {
        val selectedLanguage = localDataManager.sharedPreference.getString(
            "Locale.Helper.Selected.Language", ""
        ) ?: ""

        return when (selectedLanguage.ifEmpty { Locale.getDefault().language }) {
            "tr" -> "Türkçe"
            "en" -> "English"
            else -> "English"
        }
    }
    override fun getPreferabledLanguage(localDataManager: LocalDataManager): String {
        val selectedLanguage = localDataManager.sharedPreference.getString(
            "Locale.Helper.Selected.Language", ""
        ) ?: ""
        return when (selectedLanguage.ifEmpty { Locale.getDefault().language }) {
            "tr" -> "tr"
            "en" -> "en"
            else -> "en"
        }
    }

}
