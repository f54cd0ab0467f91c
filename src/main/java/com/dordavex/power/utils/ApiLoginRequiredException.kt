/*
 * An IOException signalling that an API call requires login.
 */
package com.dordavex.power.utils

import java.io.IOException

class ApiLoginRequiredException(message: String) : IOException(message)
