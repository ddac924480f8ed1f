/*
 * One line of an order: product, sku, quantity, name and both prices.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class OrderItem(
    val productId: Int,
    val skuId: Int,
    val name: String,
    val skuValue: String,
    val qty: Int,
    val promotePrice: Double,
    val originalPrice: Double,
    val url: String
)
