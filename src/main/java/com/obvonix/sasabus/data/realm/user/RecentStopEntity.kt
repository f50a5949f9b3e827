/*
 * Realm model of a recent route, its departure and arrival stop ids.
 */
package com.obvonix.sasabus.data.realm.user

import io.realm.RealmObject

/**
 * A route the user planned, kept in the user's realm, oldest first.
 */
open class RecentStopEntity : RealmObject() {
    var id = 0
    var departureId = 0
    var arrivalId = 0
}
