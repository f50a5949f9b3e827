/*
 * Realm model of a stop: id, names and float coordinates.
 */
package com.obvonix.sasabus.core.realm.model

import io.realm.RealmObject

/**
 * A bus stop of the plan data.
 */
open class StopEntity : RealmObject() {
    var id = 0
    var name = ""
    var municipality = ""
    var lat = 0f
    var lng = 0f
}
