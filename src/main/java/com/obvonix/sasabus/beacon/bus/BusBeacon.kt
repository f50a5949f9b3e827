/*
 * Holds a bus beacon's trip and sighting state; setEnabled ignores its context and only flips
 * isEnabled, so disabling has no other effect here.
 */
package com.obvonix.sasabus.beacon.bus

import android.content.Context
import com.obvonix.sasabus.beacon.BaseBeacon

/**
 * Beacon of a bus: its name, the trip it runs, and how far and how long ago it was seen.
 */
class BusBeacon(id: Int, val name: String, val tripId: Int) : BaseBeacon(id) {
    var distance = 0
    var time = 0
    var isTripNotifiable = false

    var isEnabled = true
        private set

    @Suppress("UNUSED_PARAMETER")
    fun setEnabled(context: Context, enabled: Boolean) {
        isEnabled = enabled
    }
}
