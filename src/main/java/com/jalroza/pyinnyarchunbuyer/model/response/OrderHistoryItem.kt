/*
 * Holds one order-history row as an immutable value; every field must be supplied.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Order status and payment status each come as both a numeric id and a text value.
 */
data class OrderHistoryItem(
        val createdDate: String,
        val orderDate: String,
        val orderId: Int,
        val orderStatus: String,
        val orderStatusId: Int,
        val paymentDate: String,
        val paymentServiceImgPath: String,
        val paymentStatusId: Int,
        val paymentStatusName: String,
        val price: Int,
        val productUrl: String,
        val qty: Int,
        val voucherNo: String
)
