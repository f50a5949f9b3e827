/*
 * Sets up the process: plants Timber's debug tree so logging works everywhere, initialises Realm
 * before any realm is opened, and starts beacon scanning on request.
 */
package com.obvonix.sasabus

import android.app.Application
import com.obvonix.sasabus.beacon.BeaconScanner
import io.realm.Realm
import timber.log.Timber

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        Timber.plant(Timber.DebugTree())
        // Opens the realms: the user's data by default, and RealmManager's plan data.
        Realm.init(this)
    }

    /**
     * Called by BluetoothReceiver once beacon scanning is available.
     */
    fun onBluetoothEnabled() {
        BeaconScanner.getInstance(this).start()
    }
}
