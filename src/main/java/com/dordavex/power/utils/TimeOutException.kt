/*
 * Socket timeout whose retry message is English when the default locale language is "en",
 * otherwise Turkish.
 */
package com.dordavex.power.utils

import java.net.SocketTimeoutException
import java.util.Locale

class TimeOutException : SocketTimeoutException(
    if (Locale.getDefault().language == "en")
        "Connection timed out, please try again..."
    else
        "Bağlantı zaman aşımıza uğradı, lütfen tekrar deneyin..."
)
