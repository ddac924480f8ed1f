/*
 * Facebook login request body; email defaults to an empty string.
 */
package com.jalroza.pyinnyarchunbuyer.model

data class FacebookUserData(
    val facebookId: String,
    val name: String,
    val email: String = ""
)
