package com.jalroza.pyinnyarchunbuyer.version

import android.os.AsyncTask

import com.jalroza.pyinnyarchunbuyer.ITApplication
import com.jalroza.pyinnyarchunbuyer.R

import java.net.URL

/**
 * Top-level mutable state, shared process-wide; starts empty until assigned.
 */
var playStoreVersion:String = ""

/**
 * Reads this package's current version from its store page (the store_url setting plus the
 * package name), off the main thread, and hands it to onResult on the main thread. Gives "" when
 * the page can't be had or names no version.
 */
class VersionChecker : AsyncTask<String, Void, String>() {
    var onResult: (String) -> Unit = {}

    override fun doInBackground(vararg params: String?): String {
        playStoreVersion = try {
            val context = ITApplication.context
            val page = URL(context.getString(R.string.store_url) + context.packageName).readText()
            Regex("itemprop=\"softwareVersion\">\\s*([^<]*?)\\s*<").find(page)?.groupValues?.get(1) ?: ""
        } catch (e: Exception) {
            ""
        }
        return playStoreVersion
    }

    override fun onPostExecute(result: String) = onResult(result)
}
