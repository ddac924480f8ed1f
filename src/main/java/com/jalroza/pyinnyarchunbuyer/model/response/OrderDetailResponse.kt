/*
 * Carries one order's delivery, items, status, payments and amounts as mutable properties.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Every property has a default, so it builds without arguments; totalAmt is Int while deliveryFee
 * and netAmt are Double.
 */
data class OrderDetailResponse(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var isDeleted: Boolean = false,
    var netAmt: Double = 0.0,
    var orderDate: String = "",
    var orderItem: List<OrderItem> = emptyList(),
    var orderStatus: OrderStatus = OrderStatus(),
    var paymentInfo: List<PaymentInfo> = emptyList(),
    var paymentService: List<PaymentServiceX> = emptyList(),
    var totalAmt: Int = 0,
    var userId: Int = 0,
    var userUrl: String = "",
    var voucherNo: String = ""
)
