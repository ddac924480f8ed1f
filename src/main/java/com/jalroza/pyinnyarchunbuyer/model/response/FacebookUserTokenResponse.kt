package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * isNewUser is true when this Facebook id had no account before.
 */
data class FacebookUserTokenResponse(
    val token: Token,
    val userId: Int,
    val name: String,
    val phoNo: String,
    val hasAddress: Boolean,
    val hasPhone: Boolean,
    val isNewUser: Boolean
)
