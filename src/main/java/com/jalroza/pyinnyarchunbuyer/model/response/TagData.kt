/*
 * Immutable id and name pair; data class equality compares both fields.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class TagData(
    val id: Int,
    val name: String
)
