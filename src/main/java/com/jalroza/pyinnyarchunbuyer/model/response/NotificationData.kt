package com.jalroza.pyinnyarchunbuyer.model.response

/**
 * One notification row: RecentData's content/imagePath/dateTime plus its id.
 */
data class NotificationData(
    val id: Int,
    val content: String,
    val imagePath: String,
    val dateTime: String,
    val isRead: Boolean
)
