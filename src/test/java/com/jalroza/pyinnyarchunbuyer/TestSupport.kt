package com.jalroza.pyinnyarchunbuyer

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalroza.pyinnyarchunbuyer.model.UserData
import com.jalroza.pyinnyarchunbuyer.model.response.UserTokenResponse
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.ui.login.LoginViewModel
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import shopserver.ShopServer
import java.util.concurrent.Executors

/** Runs the main looper until [done] holds (server answers arrive on OkHttp's threads). */
fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling on each pass runs main-thread work, such as LiveData posts, that the server
        // threads queued since the last pass.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // done() is checked before the clock, so a pass that succeeds at the deadline still
        // counts.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(10)
    }
}

/** Every value [liveData] takes until one passes [last], in order. */
fun <T> LiveData<T>.valuesUntil(last: (T) -> Boolean): List<T> {
    val values = ArrayList<T>()
    val observer = Observer<T> { values.add(it) }
    // observeForever needs no lifecycle owner; a value already set is delivered at once and
    // counts.
    observeForever(observer)
    try {
        idleUntil { values.isNotEmpty() && last(values.last()) }
    } finally {
        // Removed even on timeout, so a failed wait leaves no observer behind.
        removeObserver(observer)
    }
    return values
}

/**
 * Starts the shop server stand-in on the base_url port with fresh seed data (call it in @Before). Two
 * things that outlive a test in one sandbox are renewed too: lifecycle's cached AndroidViewModelFactory,
 * which keeps the first test's Application (and so its preferences and token), and AsyncTask's shared
 * pool, where every test's Application leaves a Facebook SDK task waiting for a Google service that
 * Robolectric never connects, until MainActivity's version check finds no free thread.
 */
fun startShopServer() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool())
    ShopServer.start()
}

/**
 * Logs a seed user in (by default the complete one) through the app's own login call and stores what
 * the login screen stores: "token", key_user_id and key_is_login.
 */
fun signIn(context: Context, phoNo: String = "09111111111", password: String = "aung1234"): UserTokenResponse {
    val app = context.applicationContext as Application
    // LOADING is skipped; the last value is the finished answer, success or error.
    val result = LoginViewModel(app).login(UserData(phoNo, password)).valuesUntil { it.status != Resource.Status.LOADING }.last()
    // A missing body fails the test with the server's message.
    val data = result.data ?: throw AssertionError("login failed: ${result.errorMsg}")
    val prefs = AppSharedPreference(app)
    prefs.save("token", data.token.accessToken)
    prefs.save(app.getString(R.string.key_user_id), data.userId)
    prefs.save(app.getString(R.string.key_is_login), true)
    return data
}
