/*
 * Reacts to location provider changes on Marshmallow and later, and only while beacon scanning is
 * available. When both GPS and network providers are off, it stops an active beacon scan and may
 * start the scan service controller so a location prompt can appear. When either provider is on,
 * it cancels the location notification and sends an explicit broadcast to BluetoothReceiver.
 * BluetoothReceiver then either stops scanning or calls the application's onBluetoothEnabled,
 * depending on scanning availability.
 */
package com.obvonix.sasabus.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import com.obvonix.sasabus.beacon.BeaconScanner
import com.obvonix.sasabus.util.ErrorReporter
import com.obvonix.sasabus.util.LocationSettings
import com.obvonix.sasabus.util.ScanServiceController
import timber.log.Timber

/**
 * Listens for all location services to be disabled. When they are disabled, beacon scanning is stopped and a
 * notification may inform the user.
 */
class LocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive(), intent: %s", intent.toString())

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Timber.e("Not on marshmallow. Ignoring...")
            return
        }

        if (!ErrorReporter.isScanningAvailable(context)) {
            // beacon scanning is not available or not enabled
            return
        }

        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Location counts as disabled only when both providers are off; GPS alone or network alone
        // is enough to keep going.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Timber.e("All location providers disabled")
            // The static flag is read first so that an idle scanner is not stopped.
            if (BeaconScanner.isScanning) {
                BeaconScanner.getInstance(context).stop()
            }
            if (LocationSettings.shouldShowLocationPrompt(context)) {
                ScanServiceController.start(context)
            }
        } else {
            Timber.e("Location provider enabled")
            ScanServiceController.cancel(context, ScanServiceController.LOCATION_NOTIFICATION_ID)
            // The explicit intent carries no action, so BluetoothReceiver skips its
            // Bluetooth-specific location check and only re-evaluates scanning availability.
            context.sendBroadcast(Intent(context, BluetoothReceiver::class.java))
        }
    }
}
