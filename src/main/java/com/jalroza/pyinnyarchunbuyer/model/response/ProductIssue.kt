/*
 * Holds one product's action, quantity and reason as an immutable value with generated equality.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class ProductIssue(val action: String,
                        val productId: Int,
                        val productName: String,
                        val qty: Int,
                        val reason: String
                        )
