/*
 * Mutable town record carrying delivery service ids, a service amount and an estimated delivery
 * day range.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * Every parameter has a default, so Town() builds an instance with zero ids and amounts and empty
 * strings.
 */
data class Town(
    var cityId: Int = 0,
    var deliveryServiceId: Int = 0,
    var deliveryServiceTimeId: Int = 0,
    var description: String = "",
    var fromEstDeliveryDay: Int = 0,
    var id: Int = 0,
    var name: String = "",
    var serviceAmount: Int = 0,
    var toEstDeliveryDay: Int = 0
)
