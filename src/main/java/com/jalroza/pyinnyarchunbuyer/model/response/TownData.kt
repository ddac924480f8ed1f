/*
 * Wraps a list of Town entries; each instance built without arguments gets its own new empty
 * ArrayList.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class TownData(
    val townList: ArrayList<Town> = arrayListOf()
)
