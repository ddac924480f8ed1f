/*
 * Profile returned by getMyAccount, including the stored address with city and township ids and
 * names.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class AccountResponse(
    val userId: Int,
    val name: String,
    val phoNo: String,
    val email: String,
    val url: String,
    val address: String,
    val cityId: Int,
    val cityName: String,
    val townshipId: Int,
    val townshipName: String
)
