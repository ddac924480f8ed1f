/*
 * Order id and voucher number from createOrder, redeemOrder and redeemOrderByKBZPay.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class PostOrderResponse(
    val orderId: Int = 0,
    val voucherNo: String = ""
)
