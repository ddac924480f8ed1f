package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * id is the product id.
 */
data class PopularItems(
    val id: Int,
    val name: String,
    val originalPrice: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val url: String?
)
