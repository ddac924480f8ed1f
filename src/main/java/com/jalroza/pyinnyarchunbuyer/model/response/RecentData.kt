/*
 * Mutable recent entry; every parameter has a default, giving a no-argument constructor.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class RecentData(
    var content: String = "",
    var imagePath: String = "",
    var dateTime: String = ""
)
