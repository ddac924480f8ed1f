/*
 * A product variant, given as its numeric id and display name.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class Variant(
    val variantId: Int,
    val name: String
)
