/*
 * Pairs a suggested product's name with its image url.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductSuggestionResponse (
    val imageUrl : String,
    val name : String
    )
