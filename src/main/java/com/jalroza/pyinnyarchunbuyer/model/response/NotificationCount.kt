/*
 * Count returned by getNotificationCount and by decreaseNotificationCount.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

data class NotificationCount(
    val count: Int
)
