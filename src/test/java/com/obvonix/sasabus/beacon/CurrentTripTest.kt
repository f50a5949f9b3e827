/*
 * Robolectric tests of CurrentTrip and StopBeacon against the bundled plan data. A known trip
 * loads its stop times and names, a notification appears only when the beacon is notifiable and
 * the notification is set visible, and resetTrip reloads the same path. An unknown trip disables
 * its beacon and removes its notification.
 */
package com.obvonix.sasabus.beacon

import android.app.NotificationManager
import android.support.v4.app.NotificationCompat
import com.obvonix.sasabus.beacon.bus.BusBeacon
import com.obvonix.sasabus.beacon.bus.CurrentTrip
import com.obvonix.sasabus.beacon.stop.StopBeacon
import com.obvonix.sasabus.util.ScanServiceController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CurrentTripTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Reads back the real manager's notifications by id, including those posted by the code under
     * test.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Test
    fun tripLoadsItsStopsAndNotifiesOnlyWhenAllowed() {
        val beacon = BusBeacon(17, "Bus 17", 101)
        val trip = CurrentTrip(context, beacon)

        // Trip 101 serves stops 2, 1, 3, 4 and 6 in that order, not sorted by id.
        assertEquals(listOf(2, 1, 3, 4, 6), trip.times.map { it.stopId })
        val stops = listOf("Stazione", "Piazza Walther", "Piazza Domenicani", "Piazza Vittoria", "Ospedale")
        assertEquals(stops, trip.path.map { it.getName(context) })

        // Visible but not notifiable, so nothing is posted.
        trip.setNotificationVisible(true)
        trip.showNotification()
        assertNull(notifications.getNotification(17))
        beacon.isTripNotifiable = true
        // Notifiable but hidden, so still nothing is posted.
        trip.setNotificationVisible(false)
        trip.showNotification()
        assertNull(notifications.getNotification(17))
        // Both are set now, so notification 17, the beacon's id, appears.
        trip.setNotificationVisible(true)
        trip.showNotification()
        val shown = notifications.getNotification(17)
        assertEquals("Bus 17", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals(stops.joinToString(" - "), shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // resetTrip must clear this flag and load the same times and path again.
        trip.hasReachedSecondBusStop = true
        trip.resetTrip()
        assertFalse(trip.hasReachedSecondBusStop)
        assertEquals(listOf(2, 1, 3, 4, 6), trip.times.map { it.stopId })
        assertEquals(stops, trip.path.map { it.getName(context) })
    }

    @Test
    fun unknownTripDisablesItsBeaconAndHidesItsNotification() {
        val beacon = BusBeacon(18, "Bus 18", 999)
        // Posts under id 18 first, so the test can see the constructor cancel it.
        ScanServiceController.notificationManager(context).notify(18,
            NotificationCompat.Builder(context, ScanServiceController.CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_map).build())

        val trip = CurrentTrip(context, beacon)

        assertFalse(beacon.isEnabled)
        assertNull(notifications.getNotification(18))
        // Trip 999 has no times in the plan data, so the path stays empty.
        assertTrue(trip.path.isEmpty())
    }

    @Test
    fun stopBeaconHoldsItsStopUntilPassed() {
        // Stop 8's name comes from the plan data.
        val beacon = StopBeacon(8)
        assertEquals("Piazza Teatro", beacon.stop.getName(context))
        assertFalse(beacon.isPassed)
        beacon.markPassed()
        assertTrue(beacon.isPassed)
    }
}
