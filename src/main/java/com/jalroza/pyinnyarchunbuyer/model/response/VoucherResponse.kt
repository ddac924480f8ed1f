/*
 * Body of getVoucher for one order: the buyer and address, the ordered items, the amounts with the
 * delivery fee, and the payment state.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class VoucherResponse(
    val orderId: Int,
    val voucherNo: String,
    val orderDate: String,
    val name: String,
    val phoNo: String,
    val address: String,
    val orderItem: List<OrderItem>,
    val totalAmt: Int,
    val deliveryFee: Int,
    val netAmt: Int,
    val paymentServiceName: String,
    val paymentStatusName: String
)
