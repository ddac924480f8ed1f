package com.jalroza.pyinnyarchunbuyer.model.request

/**
 * image is the optional photo as base64 ("" = none), like OrderReq's approval image.
 */
data class RegisterData(
    var name: String = "",
    var phoNo: String = "",
    var password: String = "",
    var image: String = "",
    var imageExtension: String = "jpg"
)
