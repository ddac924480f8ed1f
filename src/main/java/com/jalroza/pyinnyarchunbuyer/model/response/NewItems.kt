/*
 * Item from getNewItemList; its prices are Double and url may be null.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class NewItems(
    val name: String,
    val originalPrice: Double,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Double,
    val url: String?
)
