/*
 * Immutable entry for one listed product, with its name, prices, discount percent and url.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Generated equality compares all six fields, not just productId.
 */
data class ProductListItem(val name: String,
                           val originalPrice: Double,
                           val productId: Int,
                           val promotePercent: Int,
                           val promotePrice: Double,
                           val url: String
                           )
