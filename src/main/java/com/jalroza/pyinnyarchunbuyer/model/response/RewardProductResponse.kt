/*
 * One product of getRewardProduct's page, named by productId and skuId, with its point cost,
 * prices and reward amounts.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class RewardProductResponse(
    val productId: Int,
    val skuId: Int,
    val name: String,
    val variation: String,
    val url: String,
    val point: Int,
    val originalPrice: Int,
    val rewardAmount: Int,
    val rewardPercent: Int,
    val startDate: String,
    val endDate: String
)
