/*
 * One entry of getRewardList's page; url and both dates may be null.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class RewardItem(
    val name: String,
    val point: Int,
    val url: String?,
    val startDate: String?,
    val endDate: String?
)
