/*
 * An IOException whose message is the given text or, when showDefaultMessage is true, a generic
 * retry notice: English for English locales, Turkish otherwise.
 */
package com.dordavex.power.utils

import java.io.IOException
import java.util.Locale

class ApiException(message: String, showDefaultMessage: Boolean = false) :
    IOException(
        when (showDefaultMessage) {
            true -> {
                when (Locale.getDefault().language) {
                    "en" -> "There was a technical problem, please try again..."
                    else -> "Teknik bir sorun oluştu, lütfen tekrar deneyin..."
                }
            }
            else -> message
        }
    )
