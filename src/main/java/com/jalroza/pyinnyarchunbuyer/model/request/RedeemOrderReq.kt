/*
 * Groups a redeem order's totals with nested delivery, payment and product details as mutable data
 * classes; every property has a default, so each can be created empty and filled in later.
 */
package com.jalroza.pyinnyarchunbuyer.model.request

import com.jalroza.pyinnyarchunbuyer.model.request.OrderReq.PaymentInfo.ApprovalImage

data class RedeemOrderReq(
    var deliveryFee: Int = 0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var myOwnPoint: Int = 0,
    var netAmt: Int = 0,
    var paymentInfo: PaymentInfo = PaymentInfo(),
    var platForm: Int = 0,
    var productInfo: List<ProductInfo> = listOf(),
    var totalAmt: Int = 0,
    var totalPoint: Int = 0
){
    data class DeliveryInfo(
        var address: String = "",
        var cityId: Int = 0,
        var deliverServiceId: Int = 0,
        var deliveryDate: String = "",
        var fromTime: String = "",
        var name: String = "",
        var phoNo: String = "",
        var remark: String = "",
        var toTime: String = "",
        var townshipId: Int = 0
    )

    /**
     * ApprovalImage is the type nested in OrderReq.PaymentInfo, taken in by the import; remark
     * alone may be null.
     */
    data class PaymentInfo(
        var approvalImage: ApprovalImage = ApprovalImage(),
        var bankId: Int = 0,
        var paymentServiceId: Int = 0,
        var phoNo: String = "",
        var remark: String? = ""
    )

    /**
     * One entry per item in productInfo, which defaults to an empty list.
     */
    data class ProductInfo(
        var point: Int = 0,
        var productId: Int = 0,
        var qty: Int = 0,
        var rewardAmount: Int = 0,
        var rewardPercent: Int = 0,
        var skuId: Int = 0
    )
}
