/*
 * Immutable record of a subcategory, linked to its main category by id.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class SubCategory(
    val id: Int,
    val mainCategoryId: Int,
    val name: String,
    val productCount: Int,
    val url: String,
    val variant: List<Any>
)
