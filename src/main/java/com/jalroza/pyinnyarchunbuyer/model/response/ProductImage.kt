/*
 * One product image record; no property has a default, so every argument is required.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductImage(
    var createdBy: Int,
    var createdDate: String,
    var id: Int,
    var isMain: Boolean,
    var productId: Int,
    var thumbnailUrl: String,
    var url: String
)
