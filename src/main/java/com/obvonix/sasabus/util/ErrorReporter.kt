/*
 * Checks whether beacon scanning can run, and logs errors to Timber at error level.
 */
package com.obvonix.sasabus.util

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import timber.log.Timber

object ErrorReporter {

    /**
     * Beacon scanning needs Bluetooth LE on the device and its adapter present and on.
     */
    fun isScanningAvailable(context: Context): Boolean {
        // Devices without Bluetooth LE return false before the Bluetooth service is queried.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false
        }
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        return adapter != null && adapter.isEnabled
    }

    fun report(throwable: Throwable) {
        Timber.e(throwable)
    }
}
