package com.jalroza.pyinnyarchunbuyer

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (server answers arrive on OkHttp's threads). */
fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(10)
    }
}

/** Every value [liveData] takes until one passes [last], in order. */
fun <T> LiveData<T>.valuesUntil(last: (T) -> Boolean): List<T> {
    val values = ArrayList<T>()
    val observer = Observer<T> { values.add(it) }
    observeForever(observer)
    try {
        idleUntil { values.isNotEmpty() && last(values.last()) }
    } finally {
        removeObserver(observer)
    }
    return values
}
