/*
 * Request body for changePhoneNumber: the user id and the phone number.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ChangePhoneNumberData(
    val userId: Int,
    val phoNo: String
)
