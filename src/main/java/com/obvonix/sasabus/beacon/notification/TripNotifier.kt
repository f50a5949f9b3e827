/*
 * Posts and removes an ongoing notification for a CurrentTrip, titled with the beacon's name. The
 * beacon's id doubles as the notification id, so show replaces and hide cancels that same
 * notification.
 */
package com.obvonix.sasabus.beacon.notification

import android.content.Context
import android.support.v4.app.NotificationCompat
import com.obvonix.sasabus.beacon.bus.CurrentTrip
import com.obvonix.sasabus.util.ScanServiceController

/**
 * The notification of the trip the user is on, one per bus beacon.
 */
object TripNotifier {

    fun show(context: Context, trip: CurrentTrip) {
        // Stops A, B and C give the text "A - B - C"; an empty path gives empty text.
        val stops = trip.path.joinToString(" - ") { it.getName(context) }
        val notification = NotificationCompat.Builder(context, ScanServiceController.CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_map)
            .setContentTitle(trip.beaconName)
            .setContentText(stops)
            .setOngoing(true)
            .build()
        ScanServiceController.notificationManager(context).notify(trip.beacon.id, notification)
    }

    fun hide(context: Context, trip: CurrentTrip) {
        ScanServiceController.cancel(context, trip.beacon.id)
    }
}
