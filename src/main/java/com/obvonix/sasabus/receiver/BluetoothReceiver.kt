/*
 * Reacts to a Bluetooth state change, or to an explicit broadcast with no action, by deciding
 * whether beacon scanning can go on. On Marshmallow and later, a Bluetooth state change with both
 * GPS and network location providers off may start the scan service controller. That happens only
 * if scanning is available and LocationSettings says the location prompt should be shown. For
 * every intent it then checks scanning availability again. If scanning is unavailable, it stops
 * the beacon scanner, cancels the location notification and completes the wakeful intent.
 * Otherwise it hands control to the application's onBluetoothEnabled.
 */
package com.obvonix.sasabus.receiver

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.support.v4.content.WakefulBroadcastReceiver
import com.obvonix.sasabus.AppApplication
import com.obvonix.sasabus.beacon.BeaconScanner
import com.obvonix.sasabus.util.ErrorReporter
import com.obvonix.sasabus.util.LocationSettings
import com.obvonix.sasabus.util.ScanServiceController
import timber.log.Timber

class BluetoothReceiver : WakefulBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive(), intent: %s", intent.toString())

        // The location check runs only for the system Bluetooth broadcast, so the actionless
        // intent sent by LocationReceiver skips straight to the availability check below.
        if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            val gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            if (!gpsEnabled && !networkEnabled) {
                // location services may be disabled
                if (ErrorReporter.isScanningAvailable(context)) {
                    Timber.i("All location providers disabled")

                    // The prompt is not raised here directly; starting the scan service controller
                    // is left to decide how the location prompt is shown.
                    if (LocationSettings.shouldShowLocationPrompt(context)) {
                        ScanServiceController.start(context)
                    }
                }
            }
        }

        // This check runs for every intent whatever its action, so a Bluetooth change that leaves
        // scanning usable always ends in onBluetoothEnabled.
        if (!ErrorReporter.isScanningAvailable(context)) {
            // bluetooth may not be available or is disabled
            Timber.d("Beacon scanning not available or enabled")
            BeaconScanner.getInstance(context).stop()
            ScanServiceController.cancel(context, ScanServiceController.LOCATION_NOTIFICATION_ID)
            // Lets the support library release any wake lock it holds for this intent, and only on
            // this branch.
            WakefulBroadcastReceiver.completeWakefulIntent(intent)
        } else {
            (context.applicationContext as AppApplication).onBluetoothEnabled()
        }
    }
}
