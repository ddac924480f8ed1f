/*
 * Mirrors TagData's fields, but as a separate class its instances never equal TagData ones.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class Tags(
    val id: Int,
    val name: String
)
