/*
 * Describes one product with original and promoted prices, discount percent, tag ids and url.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductListByRelatedTagResponseItem(
    val name: String,
    val originalPrice: Double,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Double,
    val tagId: List<Int>,
    val url: String
)
