/*
 * Category holding its product list; name and url may be null.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class MainCategory(
    val id: Int,
    val name: String?,
    val url: String?,
    val productListBuyers: ArrayList<ProductListItem>
)
