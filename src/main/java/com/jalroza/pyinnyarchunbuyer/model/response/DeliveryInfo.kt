/*
 * Delivery address, contact and time strings; every field defaults to empty, so DeliveryInfo()
 * builds a blank one.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class DeliveryInfo(
    var address: String = "",
    var cityName: String = "",
    var townshipName: String = "",
    var name: String = "",
    var phoNo: String = "",
    var deliveryDate: String = "",
    var fromTime: String = "",
    var toTime: String = "",
    var remark: String = ""
)
