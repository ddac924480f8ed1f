package com.jalroza.pyinnyarchunbuyer.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.jalroza.pyinnyarchunbuyer.R
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Groups the digits by thousands: 12500 gives "12,500". */
fun decimalSeparator(value: Long): String = DecimalFormat("#,###").format(value)

/**
 * Widened to Long so both overloads share one pattern: 1500 gives "1,500".
 */
fun decimalSeparator(value: Int): String = decimalSeparator(value.toLong())

/**
 * The JVM names keep these extensions apart from the top-level functions, which would otherwise
 * compile to the same static signatures.
 */
@JvmName("longDecimalSeparator")
fun Long.decimalSeparator(): String = decimalSeparator(this)

@JvmName("intDecimalSeparator")
fun Int.decimalSeparator(): String = decimalSeparator(this.toLong())

fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

/** Without a message it tells that there is no internet connection. */
@JvmName("contextShowToast")
fun Context.showToast(message: String = "Please check your internet connection!") = showToast(this, message)

fun View.showSnackBar(message: String) = Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()

fun Context.isNetworkConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network at all gives null, read here as not connected.
    return manager.activeNetworkInfo?.isConnected == true
}

/** Ignores a second tap that comes within a second of the first. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Held per listener; starting at 0 lets the first tap through. Taps at 5,000 and 5,600 ms: the
    // second is dropped, one at 6,000 passes.
    var lastClickTime = 0L
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            lastClickTime = SystemClock.elapsedRealtime()
            onSafeClick(it)
        }
    }
}

/** The id of the drawable with this name. */
fun getImage(imageName: String, context: Context): Int =
    context.resources.getIdentifier(imageName, "drawable", context.packageName)

/** A server date ("2021-03-25" or "2021-03-25T10:30:00") as "25 Mar 2021"; "" when there is none. */
fun getFormattedDate(date: String?, context: Context): String {
    if (date.isNullOrEmpty()) return ""
    return try {
        // take(10) keeps "2021-03-25" from either server form, so a time part never reaches the
        // parser.
        val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10))
        SimpleDateFormat("dd MMM yyyy", context.resources.configuration.locale).format(parsed!!)
    } catch (e: Exception) {
        // A date that fails to parse is shown as the server sent it.
        date
    }
}

fun hideKeyboard(fragment: Fragment) {
    val view = fragment.activity?.currentFocus ?: fragment.view ?: return
    val manager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun getDefaultThemeNoActionBar(context: Context) {
    (context as? Activity)?.setTheme(R.style.AppTheme)
}

fun getCurrentVersionName(context: Context, packageName: String): String =
    context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""

/** Opens the app's store page: the store app when there is one, else its web page. */
fun goGooglePlay(context: Context, packageName: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_url) + packageName))
        )
    }
}

/** A picked picture as the shop server takes it: JPEG, base64. */
fun Bitmap.toBase64Jpeg(): String {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 80, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}
