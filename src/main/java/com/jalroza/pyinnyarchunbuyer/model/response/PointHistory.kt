package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * point is negative for points spent.
 */
data class PointHistory(
    val id: Int,
    val point: Int,
    val description: String,
    val date: String,
    val voucherNo: String
)
