/*
 * Payment record: service, bank id, phone, remark, approval image url and date.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class PaymentInfo(
    val paymentServiceId: Int,
    val paymentServiceName: String,
    val bankId: Int,
    val phoNo: String,
    val remark: String,
    val approvalImageUrl: String,
    val paymentDate: String
)
