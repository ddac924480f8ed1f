package com.jalroza.pyinnyarchunbuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The chosen language ("zawgyi", "unicode" or "english") and whether one was chosen ("chosen").
 */
class LanguageSharedPreference(context: Context) {
    /**
     * A separate preferences file from AppSharedPreference's.
     */
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("PyinNyarChunLanguagePref", Context.MODE_PRIVATE)

    fun save(key: String, value: Boolean) = sharedPref.edit().putBoolean(key, value).apply()

    /**
     * Returns defaultValue when the key was never saved.
     */
    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean = sharedPref.getBoolean(key, defaultValue)
}
