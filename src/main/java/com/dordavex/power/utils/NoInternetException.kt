/*
 * An IOException whose message is picked once, at construction, from the default locale: English
 * for "en", Turkish for any other language.
 */
package com.dordavex.power.utils

import java.io.IOException
import java.util.Locale

class NoInternetException : IOException(
        if (Locale.getDefault().language == "en")
            "No internet available, please check your connected WIFi or Data..."
        else
            "İnternet bağlantınız bulunmuyor, lütfen wifi ya da mobil ağınızı kontrol edin..."
)
