/*
 * City id and name, defaulting to 0 and empty, inside CityListResponse.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class City(
    var id: Int = 0,
    var name: String = ""
)
