package com.jalroza.pyinnyarchunbuyer.data

import androidx.lifecycle.LiveData
import com.jalroza.pyinnyarchunbuyer.network.Resource
import com.jalroza.pyinnyarchunbuyer.network.Resource.Status
import com.jalroza.pyinnyarchunbuyer.valuesUntil
import org.junit.Assert.assertEquals

/** The call's answer after its first value, which must be LOADING. */
fun <T> answer(live: LiveData<Resource<T>>): Resource<T> {
    val values = live.valuesUntil { it.status != Status.LOADING }
    assertEquals(Status.LOADING, values.first().status)
    return values.last()
}

fun <T> ok(live: LiveData<Resource<T>>): T {
    val r = answer(live)
    assertEquals(r.errorMsg, Status.SUCCESS, r.status)
    return r.data!!
}

fun <T> refused(live: LiveData<Resource<T>>): String {
    val r = answer(live)
    assertEquals(Status.ERROR, r.status)
    return r.errorMsg!!
}
