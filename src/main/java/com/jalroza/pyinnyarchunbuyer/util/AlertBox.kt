/*
 * Only groups a callback interface for a positive-button click.
 */
package com.jalroza.pyinnyarchunbuyer.util

class AlertBox {
    interface AlertButtonListener {
        fun onPositiveClick()
    }
}
