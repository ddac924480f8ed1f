/*
 * Wraps one private SharedPreferences file, PyinNyarChunAppPref, with typed save and read calls.
 * Each save writes through apply(), which stores the value in memory at once and on disk
 * asynchronously. Missing keys read as null for strings and 0 for ints; for booleans they return
 * the caller's default.
 */
package com.jalroza.pyinnyarchunbuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings: login flags, user id, token and the unread notification count.
 */
class AppSharedPreference(context: Context) {
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("PyinNyarChunAppPref", Context.MODE_PRIVATE)

    fun save(key: String, value: String) = sharedPref.edit().putString(key, value).apply()

    fun save(key: String, value: Int) = sharedPref.edit().putInt(key, value).apply()

    fun save(key: String, value: Boolean) = sharedPref.edit().putBoolean(key, value).apply()

    fun getValueString(key: String): String? = sharedPref.getString(key, null)

    /**
     * A missing key returns 0, so a stored 0 cannot be told apart from no value.
     */
    fun getValueInt(key: String): Int = sharedPref.getInt(key, 0)

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean = sharedPref.getBoolean(key, defaultValue)
}
