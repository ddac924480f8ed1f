/*
 * One product category: its id, name, URL and whether it is main.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductCategory(
    val isMainCategory: Boolean,
    val productCategoryId: Int,
    val productCategoryName: String,
    val url: String
)
