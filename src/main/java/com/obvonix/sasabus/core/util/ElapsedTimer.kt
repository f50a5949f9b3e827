/*
 * Gives a millisecond clock for measuring intervals that keeps counting through deep sleep.
 */
package com.obvonix.sasabus.core.util

import android.os.SystemClock

object ElapsedTimer {

    /**
     * Milliseconds since boot, a clock that the user's time settings do not move.
     */
    fun elapsedMillis() = SystemClock.elapsedRealtime()
}
