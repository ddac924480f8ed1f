/*
 * Wraps the single link string that getBannerLink returns.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class BannerLink(
    val link: String
)
