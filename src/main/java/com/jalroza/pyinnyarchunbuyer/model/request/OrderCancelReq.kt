/*
 * Request body for cancelOrder, naming the order by its id.
 */
package com.jalroza.pyinnyarchunbuyer.model.request

data class OrderCancelReq(
    val orderID: Int
)
