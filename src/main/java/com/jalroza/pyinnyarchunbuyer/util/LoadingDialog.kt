package com.jalroza.pyinnyarchunbuyer.util

import android.app.Activity
import android.app.AlertDialog
import android.widget.ProgressBar

/**
 * A progress spinner shown over the screen while a server call is loading.
 */
class LoadingDialog(private val activity: Activity) {
    private var dialog: AlertDialog? = null

    fun showDialog() {
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()
    }

    fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
