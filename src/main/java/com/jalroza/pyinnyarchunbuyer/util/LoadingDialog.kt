package com.jalroza.pyinnyarchunbuyer.util

import android.app.Activity
import android.app.AlertDialog
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.jalroza.pyinnyarchunbuyer.network.Resource

/**
 * A progress spinner shown over the screen while a server call is loading.
 */
class LoadingDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun showDialog() {
        // A finishing activity can no longer show a window, and a second LOADING value must not
        // stack a second spinner over the first.
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()
    }

    fun hideDialog() {
        dialog?.dismiss()
        // Dropped so the next showDialog builds a fresh dialog; calling this with nothing shown
        // does nothing.
        dialog = null
    }

    /**
     * Follows [result] for [owner]: this dialog while it loads, the server's message as a toast on
     * an error, and [onSuccess] with the data once it arrives.
     */
    fun <T> observe(result: LiveData<Resource<T>>, owner: LifecycleOwner, onSuccess: (T?) -> Unit) {
        result.observe(owner) {
            when (it.status) {
                Resource.Status.LOADING -> showDialog()
                Resource.Status.ERROR -> {
                    hideDialog()
                    showToast(activity, it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    hideDialog()
                    onSuccess(it.data)
                }
            }
        }
    }
}
