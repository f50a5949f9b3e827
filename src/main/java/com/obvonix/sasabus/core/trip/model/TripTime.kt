/*
 * Realm model tying a trip id and stop id to a time string.
 */
package com.obvonix.sasabus.core.trip.model

import io.realm.RealmObject

/**
 * When a trip of the plan data serves one of its stops.
 */
open class TripTime : RealmObject() {
    var tripId = 0
    var stopId = 0
    var time = ""
}
