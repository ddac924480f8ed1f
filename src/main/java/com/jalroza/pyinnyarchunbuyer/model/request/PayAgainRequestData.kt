package com.jalroza.pyinnyarchunbuyer.model.request

/**
 * Pays an unpaid order again with another service (1 or 5; see data-api.md).
 */
data class PayAgainRequestData(
    var orderId: Int = 0,
    var paymentServiceId: Int = 0,
    var bankId: Int = 0,
    var phoNo: String = "",
    var remark: String = "",
    var approvalImage: OrderReq.PaymentInfo.ApprovalImage = OrderReq.PaymentInfo.ApprovalImage()
)
