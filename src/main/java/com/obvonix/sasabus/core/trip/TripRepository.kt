/*
 * Reads a trip's stop times from the plan realm, by tripId.
 */
package com.obvonix.sasabus.core.trip

import com.obvonix.sasabus.core.realm.RealmManager
import com.obvonix.sasabus.core.trip.model.TripTime
import io.realm.Realm

object TripRepository {

    /**
     * The stop times of a trip in the order of its stops, none for an unknown trip. When
     * [detached], they are copies that outlive the plan data's realm, which is then closed.
     */
    @JvmStatic
    fun findTrips(tripId: Int, detached: Boolean): TripResult {
        val realm = Realm.getInstance(RealmManager.config)
        val times = realm.where(TripTime::class.java).equalTo("tripId", tripId).findAll()
        // Detached results are plain copies, so the realm can be closed right after copying.
        // Otherwise the realm stays open and the results remain live Realm objects.
        return TripResult(if (detached) realm.copyFromRealm(times).also { realm.close() } else times)
    }

    class TripResult(val trips: List<TripTime>)
}
