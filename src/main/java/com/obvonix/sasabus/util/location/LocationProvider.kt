/*
 * Reads the device's last known location and measures distances between coordinates.
 */
package com.obvonix.sasabus.util.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.support.v4.content.ContextCompat

object LocationProvider {

    /**
     * The freshest last known location of the GPS and network providers, or null without one or
     * without the permission to read it.
     */
    @Suppress("MissingPermission")
    fun lastKnownLocation(context: Context): Location? {
        // Either fine or coarse permission is enough; null is returned only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Providers without a fix are dropped, and the newest of the rest wins. A network fix at
        // time 2000 beats a GPS fix at 1000; with no fix at all the result is null.
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    /**
     * Distance in metres between two points.
     */
    fun distance(lat1: Float, lng1: Float, lat2: Float, lng2: Float): Float {
        // distanceBetween writes into this array, and its first element is the distance.
        val results = FloatArray(1)
        Location.distanceBetween(lat1.toDouble(), lng1.toDouble(), lat2.toDouble(), lng2.toDouble(), results)
        return results[0]
    }
}
