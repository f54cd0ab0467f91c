/*
 * Gson type token for Any, capturing the type by subclassing.
 */
package com.dordavex.power.utils

import com.google.gson.reflect.TypeToken

class FromJsonTypeToken1 : TypeToken<Any>()
