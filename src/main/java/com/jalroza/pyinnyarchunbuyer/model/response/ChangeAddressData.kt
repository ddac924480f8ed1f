/*
 * Request body for changeAddress; cityId and townshipId pick the location.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ChangeAddressData(
    val address: String,
    val cityId: Int,
    val townshipId: Int,
    val userId: Int,
    val applicationConfigId: Int
)
