/*
 * Same three defaulted fields as PaymentService, but declared as a separate type.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class PaymentServiceX(
    var id: Int = 0,
    var imgUrl: String = "",
    var name: String = ""
)
