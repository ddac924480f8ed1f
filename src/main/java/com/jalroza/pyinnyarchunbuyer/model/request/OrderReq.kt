/*
 * Models an order request as nested data classes: order amounts and platform at the top, with
 * delivery details, payment details holding an approval image, and a list of product lines.
 */
package com.jalroza.pyinnyarchunbuyer.model.request

/**
 * Every property has a default, so OrderReq() yields a blank request to fill in; platform is a val
 * set only at construction, and paymentInfo is the only nullable section.
 */
data class OrderReq(
    var deliveryFee: Int = 0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var netAmt: Int = 0,
    var paymentInfo: PaymentInfo? = PaymentInfo(),
    val platform: Int = 1,
    var productInfo: List<ProductInfo> = listOf(),
    var totalAmt: Int = 0
) {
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

    data class PaymentInfo(
        var approvalImage: ApprovalImage = ApprovalImage(),
        var bankId: Int = 0,
        var paymentServiceId: Int = 0,
        var phoNo: String = "",
        var remark: String? = ""
    ) {
        data class ApprovalImage(
            var approvalImage: String = "",
            var approvalImageExtension: String = ""
        )
    }

    /**
     * One product line, identified by productId and skuId.
     */
    data class ProductInfo(
        var price: Int = 0,
        var productId: Int = 0,
        var qty: Int = 0,
        var skuId: Int = 0
    )
}
