/*
 * Builds and posts the location prompt, cancels notifications by id, and hands out the
 * notification manager after making sure the app's channel exists. start posts the prompt under a
 * fixed id. Tapping the prompt opens the system location settings and removes it, dismissing it
 * sends a broadcast to NotificationReceiver, and start then records in LocationSettings that the
 * prompt was shown.
 */
package com.obvonix.sasabus.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import com.obvonix.sasabus.R
import com.obvonix.sasabus.receiver.NotificationReceiver

/**
 * Posts and cancels the app's notifications, among them the prompt to turn location on, which
 * beacon scanning needs.
 */
object ScanServiceController {
    const val CHANNEL_ID = "sasabus"
    /**
     * A fixed id, so posting the prompt again replaces the earlier one.
     */
    const val LOCATION_NOTIFICATION_ID = 1048576

    fun start(context: Context) {
        // Immutable, so whoever fires it cannot change its intent.
        val settings = PendingIntent.getActivity(context, 0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        // Dismissing the prompt lets it show again the next time location is turned off.
        val dismissed = PendingIntent.getBroadcast(context, 0,
            Intent(context, NotificationReceiver::class.java).setAction("com.obvonix.sasabus.ACTION_HIDE_LOCATION_SERVICES"),
            PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setContentTitle(context.getString(R.string.location_notification_title))
            .setContentText(context.getString(R.string.location_notification_text))
            .setContentIntent(settings)
            .setDeleteIntent(dismissed)
            .setAutoCancel(true)
            .build()
        notificationManager(context).notify(LOCATION_NOTIFICATION_ID, notification)
        // Recorded after posting, so shouldShowLocationPrompt returns false from now on.
        LocationSettings.setLocationNotificationShown(context, true)
    }

    fun cancel(context: Context, id: Int) {
        // Works for any id, such as a trip's beacon id or LOCATION_NOTIFICATION_ID.
        notificationManager(context).cancel(id)
    }

    /**
     * The notification manager, with the app's channel where the platform needs one.
     */
    fun notificationManager(context: Context): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id exists leaves it in place, so every call may do so.
            // Before Android O there are no channels, and this step is skipped.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        return manager
    }
}
