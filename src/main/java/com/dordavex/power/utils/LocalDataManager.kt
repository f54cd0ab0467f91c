/*
 * Keeps the app's local values in one private SharedPreferences file; every setter opens an
 * editor, changes one key and applies it, while reads go straight through sharedPreference.
 */
package com.dordavex.power.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value storage: one SharedPreferences file for everything kept on the device.
 */
class LocalDataManager(context: Context) {

    /**
     * The same file name yields the same stored data for every LocalDataManager instance.
     */
    val sharedPreference: SharedPreferences = context.getSharedPreferences("power_preferences", Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes to disk in the background, reporting no failure.
     */
    fun setSharedPreferenceAsString(key: String, value: String) = sharedPreference.edit().putString(key, value).apply()

    fun setSharedPreferenceAsBoolean(key: String, value: Boolean) = sharedPreference.edit().putBoolean(key, value).apply()

    fun setSharedPreferenceAsInt(key: String, value: Int) = sharedPreference.edit().putInt(key, value).apply()

    /**
     * Removing a key that is absent changes nothing.
     */
    fun removeSharedPreference(key: String) = sharedPreference.edit().remove(key).apply()
}
