/*
 * Title and content text returned by getPolicy in BaseRepository.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class PolicyResponse(
    val title: String,
    val content: String
)
