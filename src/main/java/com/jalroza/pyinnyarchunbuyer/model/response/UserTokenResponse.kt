package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * The answer to a phone login and to a registration.
 */
data class UserTokenResponse(
    val token: Token,
    val userId: Int,
    val name: String,
    val phoNo: String,
    val hasAddress: Boolean,
    val hasPhone: Boolean
)
