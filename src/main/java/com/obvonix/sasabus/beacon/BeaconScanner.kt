/*
 * Starts and stops one Bluetooth LE scan whose results are only logged, with each device's address
 * and signal strength.
 */
package com.obvonix.sasabus.beacon

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import timber.log.Timber

/**
 * Scans for bus and stop beacons with the platform's Bluetooth LE scanner. The scan's state lives
 * in the companion, so any instance stops the scan that another one started.
 */
class BeaconScanner private constructor(private val context: Context) {

    fun start() {
        // Without an adapter that is on there is no scanner.
        val scanner = adapter()?.bluetoothLeScanner ?: return
        scanner.startScan(callback)
        // Set only after startScan returns, so a missing scanner leaves the flag as it was.
        isScanning = true
    }

    fun stop() {
        adapter()?.bluetoothLeScanner?.stopScan(callback)
        // Cleared even when no scanner was found, so the flag reads false after any stop.
        isScanning = false
    }

    /**
     * Null when there is no Bluetooth service or no adapter; start then returns early and stop
     * skips the call.
     */
    private fun adapter() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    companion object {
        var isScanning = false
            private set

        /**
         * stopScan matches a scan by its callback object, so this single shared one lets any
         * instance stop it.
         */
        private val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                Timber.d("Beacon %s, rssi %d", result.device.address, result.rssi)
            }
        }

        /**
         * Makes a new instance each time, holding the application context rather than the
         * caller's.
         */
        fun getInstance(context: Context) = BeaconScanner(context.applicationContext)
    }
}
