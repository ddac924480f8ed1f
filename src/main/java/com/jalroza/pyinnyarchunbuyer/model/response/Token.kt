/*
 * Holds an access token, its expiration as an Int, and a refresh token.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class Token(
    val accessToken: String,
    val accessTokenExpiration: Int,
    val refreshToken: String
)
