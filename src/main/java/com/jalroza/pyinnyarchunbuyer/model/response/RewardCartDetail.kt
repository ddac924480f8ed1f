/*
 * Holds a reward-point cart response: delivery details, the product lines, the available payment
 * services, and the amount and point totals. Every property has a default, so each class can be
 * built with no arguments.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * The top-level fields are read-only, but productInfo is an ArrayList, so its lines can still be
 * added, removed or edited in place.
 */
data class RewardCartDetail(
    val deliveryFee: Int = 0,
    val deliveryInfo: DeliInfo = DeliInfo(),
    val myOwnPoint: Int = 0,
    val netAmt: Int = 0,
    val paymentService: List<CartResponseData.PaymentServiceCart> = emptyList(),
    val productInfo: ArrayList<ProductInfo> = arrayListOf(),
    val totalAmt: Int = 0,
    val totalPoint: Int = 0
) {
    /**
     * Properties are var, so a line such as qty can be changed in place.
     */
    data class ProductInfo(
        var availableQty: Int = 0,
        var fixedPrice: Int = 0,
        var name: String = "",
        var originalPrice: Int = 0,
        var point: Int = 0,
        var productId: Int = 0,
        var productUrl: String = "",
        var qty: Int = 0,
        var rewardAmount: Int = 0,
        var rewardPercent: Int = 0,
        var skuId: Int = 0,
        var variation: String = ""
    )

    /**
     * Delivery timing is stored as date and time strings plus a from/to day range.
     */
    data class DeliInfo(
        var address: String = "",
        var areaInfo: String = "",
        var cityId: Int = 0,
        var cityName: String = "",
        var deliveryAmt: Int = 0,
        var deliveryDate: String = "",
        var deliveryFromTime: String = "",
        var deliveryServiceId: Int = 0,
        var deliveryToTime: String = "",
        var fromEstDeliveryDay: Int = 0,
        var name: String = "",
        var phoNo: String = "",
        var remark: String = "",
        var toEstDeliveryDay: Int = 0,
        var townshipId: Int = 0,
        var townshipName: String = "",
        var userId: Int = 0
    )
}
