/*
 * Handles two notification-hiding actions and ignores every other action. One cancels an FCM
 * notification whose id arrives in an intent extra. The other clears the stored
 * location-notification flag and cancels the location notification through ScanServiceController.
 */
package com.obvonix.sasabus.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvonix.sasabus.util.LocationSettings
import com.obvonix.sasabus.util.ScanServiceController
import timber.log.Timber

/**
 * Listens to notification dismissals.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.e("onReceive(), intent: %s", intent)

        when {
            intent.action == "com.obvonix.sasabus.HIDE_FCM_NOTIFICATION" -> // cancel the FCM notification
                cancelNotification(context, intent)
            intent.action == "com.obvonix.sasabus.ACTION_HIDE_LOCATION_SERVICES" -> {
                Timber.d("Cancelling location services notification")
                // The flag is cleared before cancelling, so LocationSettings no longer records the
                // location notification as shown.
                LocationSettings.setLocationNotificationShown(context, false)
                ScanServiceController.cancel(context, ScanServiceController.LOCATION_NOTIFICATION_ID)
            }
        }
    }

    private fun cancelNotification(context: Context, intent: Intent) {
        // Zero is the fallback when the extra is missing, so an id of 0 is read as absent and
        // nothing is cancelled.
        val notificationId = intent.getIntExtra("com.obvonix.sasabus.EXTRA_NOTIFICATION_ID", 0)

        if (notificationId == 0) {
            Timber.e("notification id == 0")
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancel(id) uses a null tag, so a notification posted with a tag under the same id is not
        // removed here.
        notificationManager.cancel(notificationId)
        Timber.d("Cancelled FCM notification with id %d", notificationId)
    }
}
