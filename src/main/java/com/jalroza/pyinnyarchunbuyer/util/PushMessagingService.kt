package com.jalroza.pyinnyarchunbuyer.util

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jalroza.pyinnyarchunbuyer.MainActivity
import com.jalroza.pyinnyarchunbuyer.R

/**
 * Receives the push messages: each one raises the unread count that MainActivity's badge shows,
 * goes to the notification tray and is broadcast as "pushNotification"; a message whose data
 * names an order ("orderID") is also broadcast as "redirectTo", which opens that order.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // MainActivity subscribes to the user's topic again on this broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("registrationComplete").putExtra("token", token))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val sharedPref = AppSharedPreference(this)
        sharedPref.save("notificationCount", sharedPref.getValueInt("notificationCount") + 1)

        // The notification payload wins over the data fields; with neither, the title falls back
        // to the app's name and the message to empty text.
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: getString(R.string.app_name)
        val message = remoteMessage.notification?.body ?: remoteMessage.data["message"] ?: ""
        // Tapping the tray entry always opens MainActivity, whatever order the message names.
        NotificationUtils(this).showNotificationMessage(title, message, Intent(this, MainActivity::class.java))

        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.sendBroadcast(Intent("pushNotification").putExtra("message", message))
        // A missing or non-numeric orderID sends no redirect; the pushNotification broadcast has
        // already gone out.
        remoteMessage.data["orderID"]?.toIntOrNull()?.let {
            broadcastManager.sendBroadcast(Intent("redirectTo").putExtra("orderID", it))
        }
    }
}
