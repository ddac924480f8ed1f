/*
 * Has the same fields as ProductListItem but is a separate type.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Its generated equals checks the class, so it never equals a ProductListItem with identical
 * values.
 */
data class PromotionItems(val name: String,
                          val originalPrice: Double,
                          val productId: Int,
                          val promotePercent: Int,
                          val promotePrice: Double,
                          val url: String
                          )
