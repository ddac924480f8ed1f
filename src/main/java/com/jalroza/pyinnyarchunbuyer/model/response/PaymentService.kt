/*
 * Payment service id, image url and name, each with a default.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class PaymentService(
    var id: Int = 0,
    var imgUrl: String = "",
    var name: String = ""
)
