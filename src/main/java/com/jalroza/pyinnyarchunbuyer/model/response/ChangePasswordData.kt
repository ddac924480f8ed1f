/*
 * Request body for changePassword: the user id and the password.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ChangePasswordData(
    val userId: Int,
    val password: String
)
