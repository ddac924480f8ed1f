package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.util.Log
import androidx.lifecycle.Observer
import com.jalroza.pyinnyarchunbuyer.network.Resource

/** Follows the posting of a created order; the screen has already moved on, so it only logs a failure. */
object PostOrderObserver : Observer<Resource<*>> {
    /**
     * Null, loading and success results are ignored; only an error is logged, with its message
     * text.
     */
    override fun onChanged(result: Resource<*>?) {
        if (result?.status == Resource.Status.ERROR) {
            Log.e("PostOrder", result.errorMsg.toString())
        }
    }
}
