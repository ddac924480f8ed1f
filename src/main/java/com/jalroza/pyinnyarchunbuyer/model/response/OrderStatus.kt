/*
 * Order and payment status ids with their names; all fields default to empty or 0.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class OrderStatus(
    var orderStatusId: Int = 0,
    var orderStatus: String = "",
    var paymentStatusId: Int = 0,
    var paymentStatusName: String = "",
    var paymentDate: String = ""
)
