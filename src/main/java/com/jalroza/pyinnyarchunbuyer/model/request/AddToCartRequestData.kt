/*
 * Cart line sent by addToCart, or in a list by updateProductCart.
 */
package com.jalroza.pyinnyarchunbuyer.model.request

data class AddToCartRequestData(
    var productId: Int = 0,
    var qty: Int = 0,
    var skuId: Int = 0
)
