/*
 * Product card with Int prices and a nullable url, like PopularItems.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class Product(
    val id: Int,
    val name: String,
    val originalPrice: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val url: String?
)
