package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * totalPoint can be spent; acceptPoint is still to come from orders not yet delivered.
 */
data class MPResponse(
    var userId: Int = 0,
    var totalPoint: Int = 0,
    var acceptPoint: Int = 0
)
