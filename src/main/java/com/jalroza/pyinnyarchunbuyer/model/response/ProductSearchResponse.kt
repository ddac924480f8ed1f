package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * count is the number of products in this page.
 */
data class ProductSearchResponse(
    val count: Int,
    val productList: List<Product>?
)
