/*
 * Checks how the app reacts to Bluetooth, location-provider and notification broadcasts. Each test
 * flips the shadowed Bluetooth adapter or location providers and sends the matching broadcast
 * through broadcast(). It then checks BeaconScanner.isScanning and whether the notification under
 * LOCATION_NOTIFICATION_ID is posted.
 */
package com.obvonix.sasabus.receiver

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.support.v4.app.NotificationCompat
import com.obvonix.sasabus.beacon.BeaconScanner
import com.obvonix.sasabus.util.LocationSettings
import com.obvonix.sasabus.util.ScanServiceController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
    /**
     * A getter, so every read looks up the current notification; null means no prompt is posted.
     */
    private val locationPrompt get() = notifications.getNotification(ScanServiceController.LOCATION_NOTIFICATION_ID)

    @Before
    fun bluetoothLeOnAndLocationOn() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // isScanning is read from the class, so scanning state can carry over between tests;
        // stopping here makes each test start idle.
        BeaconScanner.getInstance(context).stop()
        bluetooth(true)
        location(true)
    }

    @Test
    fun bluetoothOnStartsScanningAndOffStopsItAndCancelsThePrompt() {
        // The intent carries no state extra, yet scanning is expected to start, so the reaction
        // must come from the adapter's current state.
        broadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        assertTrue(BeaconScanner.isScanning)
        ScanServiceController.start(context)

        bluetooth(false)
        broadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))

        assertFalse(BeaconScanner.isScanning)
        assertNull(locationPrompt)
    }

    @Test
    fun locationOffStopsScanningAndPromptsOnceAndBackOnResumes() {
        broadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        location(false)
        broadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertFalse(BeaconScanner.isScanning)
        assertNotNull(locationPrompt)

        ScanServiceController.cancel(context, ScanServiceController.LOCATION_NOTIFICATION_ID)
        // Once the prompt is cancelled, a repeated providers-changed broadcast with location still
        // off must not post it again.
        broadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertNull(locationPrompt)

        location(true)
        ScanServiceController.start(context)
        broadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        assertNull(locationPrompt)
        assertTrue(BeaconScanner.isScanning)
    }

    @Test
    fun notificationReceiverCancelsByIdOrTheLocationPrompt() {
        // Android will not post a notification without a small icon, so one is set; this gives the
        // hide broadcast something to cancel.
        ScanServiceController.notificationManager(context).notify(7,
            NotificationCompat.Builder(context, ScanServiceController.CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_map).build())
        // Without the id extra nothing is cancelled, so there is no default id.
        broadcast(Intent("com.obvonix.sasabus.HIDE_FCM_NOTIFICATION"))
        assertNotNull(notifications.getNotification(7))
        broadcast(Intent("com.obvonix.sasabus.HIDE_FCM_NOTIFICATION").putExtra("com.obvonix.sasabus.EXTRA_NOTIFICATION_ID", 7))
        assertNull(notifications.getNotification(7))

        ScanServiceController.start(context)
        // After start the prompt is expected to be suppressed. The hide-location broadcast must
        // cancel the prompt and allow it to show again.
        assertFalse(LocationSettings.shouldShowLocationPrompt(context))
        broadcast(Intent("com.obvonix.sasabus.ACTION_HIDE_LOCATION_SERVICES"))
        assertNull(locationPrompt)
        assertTrue(LocationSettings.shouldShowLocationPrompt(context))
    }

    private fun bluetooth(on: Boolean) {
        shadowOf(context.getSystemService(BluetoothManager::class.java).adapter).setEnabled(on)
    }

    private fun location(on: Boolean) {
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on)
    }

    private fun broadcast(intent: Intent) {
        context.sendBroadcast(intent)
        // Delivery is queued on the main looper, which Robolectric runs only when idled, so the
        // receivers have run by the time this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
