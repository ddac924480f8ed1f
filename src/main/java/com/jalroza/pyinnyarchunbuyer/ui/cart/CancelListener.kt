package com.jalroza.pyinnyarchunbuyer.ui.cart

import android.content.DialogInterface

/** The delete dialog's negative button: the row stays. */
object CancelListener : DialogInterface.OnClickListener {
    /**
     * Only dismisses. Nothing is sent, so the cart and its amounts stay as they were.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
