/*
 * Posts each push message as a tray notification that opens the given intent's activity when
 * tapped, and clears all of the app's notifications on request. showNotificationMessage first
 * makes sure the channel exists, then wraps the intent in a PendingIntent and posts under a fresh
 * id. clearNotifications sits in the companion object, so it needs only a Context and no instance.
 */
package com.jalroza.pyinnyarchunbuyer.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.jalroza.pyinnyarchunbuyer.R

/**
 * Shows push messages in the notification tray and clears them when the app opens.
 */
class NotificationUtils(private val context: Context) {

    fun showNotificationMessage(title: String, message: String, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8 (O). Registering an id that is already registered
            // leaves that channel as it is, so repeating this on every message changes nothing.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Request code 0 with FLAG_UPDATE_CURRENT makes these notifications share one
        // PendingIntent, and the latest intent's extras replace the earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The id is the clock in milliseconds cut to an Int, so each message gets its own id and
        // earlier ones stay in the tray.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }

    companion object {
        private const val CHANNEL_ID = "pyinnyarchun_push"

        /**
         * Cancels every notification this app has posted.
         */
        fun clearNotifications(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()
        }
    }
}
