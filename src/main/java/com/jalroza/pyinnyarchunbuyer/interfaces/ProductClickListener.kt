/*
 * Declares a callback that receives a clicked product's integer ID.
 */
package com.jalroza.pyinnyarchunbuyer.interfaces

interface ProductClickListener {
    fun onItemClick(productID:Int)
}
