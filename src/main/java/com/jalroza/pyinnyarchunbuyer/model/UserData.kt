/*
 * Phone-and-password request body that login sends to the api.
 */
package com.jalroza.pyinnyarchunbuyer.model

data class UserData(
    val phoNo: String,
    val password: String
)
