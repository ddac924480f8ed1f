/*
 * Item from getProductByRelatedCategory; its prices are Double, not Int.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductByRelatedCategory(
    val productId: Int,
    val name: String,
    val url: String,
    val promotePercent: Int,
    val promotePrice: Double,
    val originalPrice: Double
)
