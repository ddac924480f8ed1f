/*
 * Plain message reply; BaseRepository.errorMessage also parses error bodies into it.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class MessageResponse(
    val message: String = ""
)
