/*
 * Gathers one product's full detail, nesting one clip plus lists of categories, images, SKU
 * values, tags, variants and variant values. Every property has a default, so it can be built with
 * no arguments.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductDetailResponse(
    var description: String = "",
    var id: Int = 0,
    var name: String = "",
    var price: Double = 0.0,
    var priceId: Int = 0,
    var productCategory: List<ProductCategory> = listOf(),
    var productCategoryId: Int = 0,
    var productClip: ProductClip = ProductClip(),
    var productImage: List<ProductImage> = listOf(),
    var promoteId: Int = 0,
    var promotePercent: Int = 0,
    var promotePrice: Double = 0.0,
    var qty: Int = 0,
    var skuValue: List<SkuValue> = listOf(),
    var tagsList: List<Tags> = listOf(),
    var variant: List<Variant> = listOf(),
    var variantValues: List<VariantValue> = listOf()
)
