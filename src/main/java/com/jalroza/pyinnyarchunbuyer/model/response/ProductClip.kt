/*
 * Mutable clip record; defaults allow building it with no arguments.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductClip(
    var clipPath: String = "",
    var name: String = "",
    var productId: Int = 0,
    var seqNo: Int = 0
)
