/*
 * Banner returned by getBannerList or getBannerById, with its type, url and link.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class BannerItem(
    val id: Int,
    val bannerType: Int,
    val url: String,
    val link: String
)
