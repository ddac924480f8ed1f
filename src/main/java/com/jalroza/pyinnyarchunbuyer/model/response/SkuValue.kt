/*
 * Holds nine integer amounts, percents and counts plus one string value, all mutable, for one SKU
 * entry.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class SkuValue(
    var fixedAmount: Int,
    var originalPrice: Int,
    var point: Int,
    var promotePercent: Int,
    var promotePrice: Int,
    var qty:Int,
    var rewardAmount: Int,
    var rewardPercent:Int,
    var skuId: Int,
    var value: String
)
