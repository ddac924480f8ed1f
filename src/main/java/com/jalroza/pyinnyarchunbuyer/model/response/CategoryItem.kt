/*
 * Category from getCategoryList: its id, name and a url.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class CategoryItem(
    val id: Int,
    val name: String,
    val url: String
)
