/*
 * Holds a shopping cart's data: fees and amounts, delivery details, payment choices and product
 * lines. The nested types only carry values and have no logic. Any computation of amounts happens
 * outside this file.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Every parameter has a default (zero, an empty string or an empty collection), so Kotlin also
 * generates a no-argument constructor. Only productInfo is an ArrayList, so it can be changed in
 * place.
 */
data class CartResponseData (

        var deliveryFee: Int = 0,

        var deliveryInfo: DeliveryInfoCart = DeliveryInfoCart(),

        var netAmt: Int = 0,

        var paymentService: List<PaymentServiceCart> = listOf(),

        var productInfo: ArrayList<ProductInfo> = arrayListOf(),

        var totalAmt: Int = 0
){
    /**
     * Delivery date and time window are plain strings, with no format checking.
     */
    data class DeliveryInfoCart (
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
    data class PaymentServiceCart (
        var id: Int = 0,

        var imgUrl: String = "",

        var name: String = ""
    )


    /**
     * Stores both price and promotePrice, with no rule here choosing between them.
     */
    data class ProductInfo (
        var availableQty: Int = 0,

        var name: String = "",

        var price: Int = 0,

        var productId: Int = 0,

        var productUrl: String = "",

        var promotePrice: Int = 0,

        var qty: Int = 0,

        var skuId: Int = 0,

        var variation: String = ""
    )
}
