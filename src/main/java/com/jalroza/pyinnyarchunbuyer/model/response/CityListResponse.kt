/*
 * getCity's result; cityList is nullable and defaults to null, so readers must check it.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class CityListResponse(
    val cityList: List<City>? = null
)
