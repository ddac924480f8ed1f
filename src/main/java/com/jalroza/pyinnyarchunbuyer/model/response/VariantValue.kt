/*
 * One variant value; getVariantValue answers with a list of these.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class VariantValue(
    val valueId: Int,
    val valueName: String
)
